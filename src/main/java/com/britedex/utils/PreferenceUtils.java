/*
 * Keeps app values in one private SharedPreferences file, reached through a lazily created
 * singleton that offers one put/get pair per key constant. It also has two static helpers that
 * store any Serializable object as Base64 text in a preferences file the caller names. Each
 * instance setter writes with edit().putX(...).commit(), which writes to disk on the calling
 * thread before it returns. Each getter reads with a fixed default: "" for strings, -1 for the two
 * int keys and false for the checked flag. Callers must get the object from getInstance(Context)
 * before using any instance accessor, because every accessor reads the field that the constructor
 * fills.
 */
package com.britedex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceUtils {
	/**
	 * The backing store for every instance accessor. It is set once in the private constructor and
	 * never replaced, so all callers of the singleton share one in-memory view of the file.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Built on the first getInstance call and then returned to every later caller, so Contexts
	 * passed on later calls are ignored.
	 */
	private static PreferenceUtils instance;
	/**
	 * The file name given to getSharedPreferences. Changing it points the class at a different
	 * file, and every getter would then return its default until values are written again.
	 */
	private static final String PREFERENCE_NAME = "com.gx.scan.sf";
	/**
	 * Each constant is the storage key for one put/get pair. Changing a constant's string leaves
	 * earlier stored data under the old key. Two constants with the same string would share one
	 * slot.
	 */
	private static final String USERNAME = "USERNAME";
	private static final String PASSWORD = "PASSWORD";
	/**
	 * Used by putchatuname/getchatuname, whose names do not match the key text; keep the key as it
	 * is so stored values stay readable.
	 */
	private static final String CHATUNE = "CHATUNE";
	private static final String SCREENPID = "SCREENPID";
	private static final String SCREENCID= "SCREENCID";
	private static final String SCREENCNAME = "SCREENCNAME";
	private static final String LIVECHATPIC = "LIVECHATPIC";
	private static final String ISREFRESH = "ISREFRESH";
	/**
	 * The only key stored as a boolean; see putChecked/getChecked.
	 */
	private static final String IS_CHECKED = "IS_CHECKED";
	private static final String ISUCCESS = "ISUCCESS";

	private static final String NEW_VERSION_PATH = "NEW_VERSION_PATH";
	private static final String UID = "UID";
	private static final String ROLE = "ROLE";
	/**
	 * Read and written by putvenueuid/getvenueuid.
	 */
	private static final String VENUEID = "VENUEID";
	private static final String PLANTCODE = "PLANTCODE";
	private static final String LIVEUSER = "LIVEUSER";
	private static final String LIVECTID = "LIVECTID";
	private static final String LIVEMESSAGE = "LIVEMESSAGE";
	private static final String CLASSID = "CLASSID";
	private static final String FROMUID = "FROMUID";
	/**
	 * This key and UNITID are stored with putInt. Reading either one with getString would make
	 * SharedPreferences throw ClassCastException.
	 */
	private static final String BASELANDID = "BASELANDID";
	private static final String UNITID = "UNITID";
	private static final String USERID = "USERID";
	private static final String DISTANCE = "DISTANCE";
	private static final String IFSETPAYPASS = "IFSETPAYPASS";
	private static final String IFAUTHA = "IFAUTHA";
	private static final String COOKIEID = "COOKIEID";
	private static final String CHATROLEID = "CHATROLEID";
	private static final String MESSAGE = "MESSAGE";
	private static final String USER = "USER";
	private static final String PDID = "PDID";
	private static final String PDIDSIX = "PDIDSIX";

	private static final String PNAME = "PNAME";
	private static final String SEX = "SEX";
	private static final String INTRODUCE = "INTRODUCE";
	/**
	 * Used by putsign/getsign.
	 */
	private static final String SINGNVENUE = "SINGNVENUE";
	private static final String AREA = "AREA";
	private static final String USERPHOTO = "USERPHOTO";
	private static final String CID = "CID";
	private static final String PHONE = "PHONE";
	/**
	 * ISPRIVATES and ISPRIVATE are separate keys, served by putprivateS/getprivateS and
	 * putprivate/getprivate.
	 */
	private static final String ISPRIVATES="ISPRIVATES";
	private static final String ISPRIVATE="ISPRIVATE";
	private static final String CTID = "CTID";
	/**
	 * Used by putversion/getversion.
	 */
	private static final String ISUNDATEVERSION ="ISUNDATEVERSION" ;
	private static final String GUIDEACTIVITY ="GUIDEACTIVITY" ;
	private static final String RONGTOKEN ="RONGTOKEN" ;
	private static final String REFRESH ="REFRESH" ;
	private static final String HONGDIAN ="HONGDIAN";
	private static final String MYZID ="MYZID";
	private static final String  USERHOMEID= "USERHOMEID" ;
	private static final String  MYCID= "MYCID" ;
	private static final String  MYPID= "MYPID" ;
	/**
	 * Used by putreplaceRefresh/getreplaceRefresh.
	 */
	private static final String  REPLACE= "REPLACE" ;
	private static final String  COURSEWEIDU= "COURSEWEIDU" ;

	private static final String COACHUID = "COACHUID";
	private static final String COACHCLASSID = "COACHCLASSID";
	private static final String COACHINFO = "COACHINFO";
	private static final String COACHSCHOOL = "COACHSCHOOL";
	private static final String LATITUDE = "LATITUDE";
	private static final String LONGITUDE = "LONGITUDE";
	private static final String VIDEOLIKE = "VIDEOLIKE";
	private static final String VIDEOTYPE = "VIDEOTYPE";
	private static final String VENUEPRICES = "VENUEPRICES";
	/**
	 * VIDEOPRICE backs putprice/getprice, while VENUEPRICES backs putvenueprice/getvenueprice.
	 */
	private static final String VIDEOPRICE = "VIDEOPRICE";
	private static final String VENUECOURSEPRICE = "VENUECOURSEPRICE";
	/**
	 * Used by putvenuecourseisbuy/getvenuecourseisbuy.
	 */
	private static final String ISBUYV = "ISBUYV";
	
	  /**
	   * commit() blocks until the write finishes, and its boolean result is not passed on. With a
	   * null value, the Editor removes the key, so getprice then returns "".
	   */
	  public  void  putprice(String value){
			sharedPreferences.edit().putString(VIDEOPRICE, value).commit();
		}
	  /**
	   * Returns "" both when nothing was stored and when "" was stored, so callers cannot tell the
	   * two apart. The same holds for every string getter here.
	   */
	  public String getprice(){
			return sharedPreferences.getString(VIDEOPRICE, "");
		}
	  
	  public void putvenuecourseisbuy(String value){
			sharedPreferences.edit().putString(ISBUYV, value).commit();
		}
	  public String getvenuecourseisbuy(){
			return sharedPreferences.getString(ISBUYV, "");
		}
	  
	  public void putvenuecourseprice(String value){
			sharedPreferences.edit().putString(VENUECOURSEPRICE, value).commit();
		}
	  public String getvenuecourseprice(){
			return sharedPreferences.getString(VENUECOURSEPRICE, "");
		}
	  
	  public void putvideolike(String value){
			sharedPreferences.edit().putString(VIDEOLIKE, value).commit();
		}
	  public String getvideolike(){
			return sharedPreferences.getString(VIDEOLIKE, "");
		}
	  
	  /**
	   * Turns the object into bytes with Java serialization, Base64-encodes them and stores the
	   * text under keyname in the file fileName. That file is not the singleton's file unless
	   * fileName is the same name. Objects whose graph is not Serializable fail in writeObject
	   * with NotSerializableException, which is an IOException. Because the put comes after
	   * writeObject, nothing is stored in that case.
	   */
	  public   static <T> void saveBean2Sp(Context mContext, T object, String fileName, String keyname) {

	        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

	        ObjectOutputStream oos = null;

	        try {

	            // An in-memory buffer; the bytes go to SharedPreferences, not to a file stream.
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();

	            oos = new ObjectOutputStream(baos);

	            oos.writeObject(object);

	            // DEFAULT flags add line breaks to long output. getBeanFromSp decodes with the
	            // same flags, so the two methods must stay matched.
	            String ObjStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

	            SharedPreferences.Editor editor = sp.edit();

	            editor.putString(keyname, ObjStr);

	            // Synchronous write, so the value is on disk when this method returns normally.
	            editor.commit();

	        } catch (IOException e) {

	            // Serialization failures reach the caller as an unchecked RuntimeException, so
	            // callers need no throws clause.
	            throw new RuntimeException(e);

	        } finally {

	            try {

	                // oos is null only when the ObjectOutputStream constructor threw.
	                if (oos != null) {

	                    oos.flush();

	                    oos.close();

	                }

	            } catch (IOException e) {

	                // Close errors are only printed, so a value that was already committed is not
	                // turned into a failure.
	                e.printStackTrace();

	            }

	        }

	    }

	    /**
	     获取SP中对应的JavaBean对象
	     */

	    public static <T> T getBeanFromSp(Context mContext, String fileName, String keyName) {

	        // fileName and keyName must match the ones passed to saveBean2Sp; otherwise the read
	        // finds no value.
	        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

	        String objBase64 = sp.getString(keyName, "");

	        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
	        // That throw happens before the try block, so it reaches the caller.
	        byte[] base64Bytes = Base64.decode(objBase64, Base64.DEFAULT);

	        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);

	        ObjectInputStream ois = null;

	        T t = null;

	        try {

	            // The constructor reads the stream header first, so truncated or corrupt bytes
	            // throw here (StreamCorruptedException or EOFException) and ois stays null.
	            ois = new ObjectInputStream(bais);

	            // The cast is unchecked because of erasure. A stored object of another type does
	            // not fail here; it throws ClassCastException where the caller assigns the result.
	            t = (T) ois.readObject();

	        } catch (IOException | ClassNotFoundException e) {

	            // ClassNotFoundException comes up when the stored class is no longer in the app.
	            // In every caught case, t stays null.
	            e.printStackTrace();

	        } finally {

	            try {

	                if (ois != null) {

	                    ois.close();

	                }

	            } catch (IOException e) {

	                e.printStackTrace();

	            }

	        }

	        // null means the key was missing, the data was unreadable or the class could not be
	        // loaded; callers must check for it.
	        return t;

	    }
	  /**
	   * Same pattern as every other string pair: a synchronous commit on write, and "" on read
	   * when nothing is stored.
	   */
	  public void putvideotype(String value){
			sharedPreferences.edit().putString(VIDEOTYPE, value).commit();
		}
	  public String getvideotype(){
			return sharedPreferences.getString(VIDEOTYPE, "");
		}
	  
	  public void putvenueprice(String value){
			sharedPreferences.edit().putString(VENUEPRICES, value).commit();
		}
	  public String getvenueprice(){
			return sharedPreferences.getString(VENUEPRICES, "");
		}
	  
	  /**
	   * Writes ISPRIVATES, which is a different key from the one putprivate uses.
	   */
	  public void putprivateS(String value){
			sharedPreferences.edit().putString(ISPRIVATES, value).commit();
		}
	  public String getprivateS(){
			return sharedPreferences.getString(ISPRIVATES, "");
		}
	  
	  public void putprivate(String value){
			sharedPreferences.edit().putString(ISPRIVATE, value).commit();
		}
	  public String getprivate(){
			return sharedPreferences.getString(ISPRIVATE, "");
		}
	  
	  public void putmyzid(String value){
			sharedPreferences.edit().putString(MYZID, value).commit();
		}
	  public String getMyzid(){
			return sharedPreferences.getString(MYZID, "");
		}

	  
	  /**
	   * Key RONGTOKEN; the getter returns "" until this has been called.
	   */
	  public void putrongtonken(String value){
			sharedPreferences.edit().putString(RONGTOKEN, value).commit();
		}
	  public String getrongtonken(){
			return sharedPreferences.getString(RONGTOKEN, "");
		}
	  
		  
	  /**
	   * Writes CTID, which getclassidCTID reads back; CLASSID is a separate key.
	   */
	  public void putclassCTID(String value){
			sharedPreferences.edit().putString(CTID, value).commit();
		}
	  public String getclassidCTID(){
			return sharedPreferences.getString(CTID, "");
		}
	  
	  public void putclassid(String value){
			sharedPreferences.edit().putString(CLASSID, value).commit();
		}
	  public String getclassid(){
			return sharedPreferences.getString(CLASSID, "");
		}
	  
	  /**
	   * Stores under ISUNDATEVERSION. This is unrelated to NEW_VERSION_PATH, which
	   * putNewVersionPath sets.
	   */
	  public void putversion(String value) {
			sharedPreferences.edit().putString(ISUNDATEVERSION, value).commit();
		}
	  public String getversion() {

			return sharedPreferences.getString(ISUNDATEVERSION, "");
		}
	  public void putGuide(String value) {
			sharedPreferences.edit().putString(GUIDEACTIVITY, value).commit();
		}
	  public String getGuide() {

			return sharedPreferences.getString(GUIDEACTIVITY, "");
		}
	  /**
	   * REFRESH, ISREFRESH and REPLACE are three independent keys, each with its own pair.
	   */
	  public void putREFRESH(String value) {
			sharedPreferences.edit().putString(REFRESH, value).commit();
		}
	  public String getREFRESH() {

			return sharedPreferences.getString(REFRESH, "");
		}
	  
	  public void puthongdian(String value) {
			sharedPreferences.edit().putString(HONGDIAN, value).commit();
		}
	  public String gethongdian() {

			return sharedPreferences.getString(HONGDIAN, "");
		}
	  
	  public void putuserhomeid(String id) {
			sharedPreferences.edit().putString(USERHOMEID, id).commit();
		}
	  public String getuserhomeid() {

			return sharedPreferences.getString(USERHOMEID, "");
		}
	  
	  public void putscreenpid(String value) {
			sharedPreferences.edit().putString(SCREENPID, value).commit();
		}
	  public String getscreenpid() {

			return sharedPreferences.getString(SCREENPID, "");
		}
	  
	  public void putscreencid(String value) {
			sharedPreferences.edit().putString(SCREENCID, value).commit();
		}
	  public String getscreencid() {

			return sharedPreferences.getString(SCREENCID, "");
		}
	  
	  
	  public void putscreencname(String value) {
			sharedPreferences.edit().putString(SCREENCNAME, value).commit();
		}
	  public String getscreencname() {

			return sharedPreferences.getString(SCREENCNAME, "");
		}
	  
	  public void putlivechatpic(String value) {
			sharedPreferences.edit().putString(LIVECHATPIC, value).commit();
		}
	  public String getlivechatpic() {

			return sharedPreferences.getString(LIVECHATPIC, "");
		}
	  
	  public void putreplaceRefresh(String value) {
			sharedPreferences.edit().putString(REPLACE, value).commit();
		}
	  public String getreplaceRefresh() {

			return sharedPreferences.getString(REPLACE, "");
		}
	  
	  /**
	   * Key ISREFRESH, which is separate from the REFRESH key used by putREFRESH.
	   */
	  public void putisrefresh(String value) {
			sharedPreferences.edit().putString(ISREFRESH, value).commit();
		}
	  public String getisrefresh() {

			return sharedPreferences.getString(ISREFRESH, "");
		}
	  
	  public void putCourseweidu(String value) {
			sharedPreferences.edit().putString(COURSEWEIDU, value).commit();
		}
	  public String getCourseweidu() {

			return sharedPreferences.getString(COURSEWEIDU, "");
		}
	  
	  /**
	   * Writes the CHATUNE key.
	   */
	  public void putchatuname(String value) {
			sharedPreferences.edit().putString(CHATUNE, value).commit();
		}
	  public String getchatuname() {

			return sharedPreferences.getString(CHATUNE, "");
		}
	  
	  public void putliveuser(String value) {
			sharedPreferences.edit().putString(LIVEUSER, value).commit();
		}
	  public String getliveuser() {

			return sharedPreferences.getString(LIVEUSER, "");
		}
	  
	  public void putlivectid(String value) {
			sharedPreferences.edit().putString(LIVECTID, value).commit();
		}
	  public String getlivectid() {

			return sharedPreferences.getString(LIVECTID, "");
		}
	  
	  public void putlivemassge(String value) {
			sharedPreferences.edit().putString(LIVEMESSAGE, value).commit();
		}
	  public String getlivemassge() {

			return sharedPreferences.getString(LIVEMESSAGE, "");
		}
	  
	  
	  public void putfromuid(String value) {
			sharedPreferences.edit().putString(FROMUID, value).commit();
		}
	  public String getfromuid() {

			return sharedPreferences.getString(FROMUID, "");
		}
	  
	  
	  public void  putchatrole(String value){
			sharedPreferences.edit().putString(CHATROLEID, value).commit();
		}
	  public String getchatrole(){
			return sharedPreferences.getString(CHATROLEID, "");
		}
	  public void  putuser(String value){
			sharedPreferences.edit().putString(USER, value).commit();
		}
	  public String getuser(){
			return sharedPreferences.getString(USER, "");
		}
	  
	  public void  putmessage(String value){
			sharedPreferences.edit().putString(MESSAGE, value).commit();
		}
	  public String getmessage(){
			return sharedPreferences.getString(MESSAGE, "");
		}
	  
	  
	  /**
	   * PDID and PDIDSIX are separate keys, each with its own getter and setter.
	   */
	  public String getpdid(){
			return sharedPreferences.getString(PDID, "");
		}
	  
	  public void putpdid(String id){
			sharedPreferences.edit().putString(PDID, id).commit();	
		}
	  
	  
	  public String getpdidsix(){
			return sharedPreferences.getString(PDIDSIX, "");
		}
	  
	  public void putpdidsix(String id){
			sharedPreferences.edit().putString(PDIDSIX, id).commit();	
		}
	  
	  /**
	   * Stored as text like every other string value, so numeric parsing is left to the caller.
	   */
	  public void putdistance(String value) {
			sharedPreferences.edit().putString(DISTANCE, value).commit();
		}
	  public String getDistance() {

			return sharedPreferences.getString(DISTANCE, "");
		}
	  
	  public void putpname(String value) {
			sharedPreferences.edit().putString(PNAME, value).commit();
		}
	  public String getpname() {

			return sharedPreferences.getString(PNAME, "");
		}
	  
	  public void putintroduce(String introduce) {
			sharedPreferences.edit().putString(INTRODUCE, introduce).commit();
		}
	  public String getintroduce() {

			return sharedPreferences.getString(INTRODUCE, "");
		}
	  
	  public void putsign(String value) {
			sharedPreferences.edit().putString(SINGNVENUE, value).commit();
		}
	  public String getsign() {

			return sharedPreferences.getString(SINGNVENUE, "");
		}
	  
	  public void putarea(String value) {
			sharedPreferences.edit().putString(AREA, value).commit();
		}
	  public String getarea() {

			return sharedPreferences.getString(AREA, "");
		}
	  
	  
	  public void putuserphoto(String userphoto) {
			sharedPreferences.edit().putString(USERPHOTO, userphoto).commit();
		}
	  public String getuserphoto() {

			return sharedPreferences.getString(USERPHOTO, "");
		}
	  public void putCid(String cid) {
			sharedPreferences.edit().putString(CID, cid).commit();
		}
	  public String getCid() {

			return sharedPreferences.getString(CID, "");
		}
	  /**
	   * Key PHONE; the stored value is whatever the caller last passed.
	   */
	  public void putoldphone(String phone) {
			sharedPreferences.edit().putString(PHONE, phone).commit();
		}
	  public String getoldphone() {

			return sharedPreferences.getString(PHONE, "");
		}
	  
	  public void putcoachuid(String coachuid) {
			sharedPreferences.edit().putString(COACHUID, coachuid).commit();
		}
	  public String getcoachuid() {

			return sharedPreferences.getString(COACHUID, "");
		}
	  
	  /**
	   * Longitude and latitude are stored as two separate strings, each written with its own
	   * commit. Another read can see one updated and the other not.
	   */
	  public void putlongitude(String value) {
			sharedPreferences.edit().putString(LONGITUDE, value).commit();
		}
	  public String getlongitude() {

			return sharedPreferences.getString(LONGITUDE, "");
		}
	  
	  public void putmyCID(String value) {
			sharedPreferences.edit().putString(MYCID, value).commit();
		}
	  public String getMycid() {

			return sharedPreferences.getString(MYCID, "");
		}
	  
	  public void putmyPID(String value) {
			sharedPreferences.edit().putString(MYPID, value).commit();
		}
	  public String getMypid() {

			return sharedPreferences.getString(MYPID, "");
		}
	  
	  public void putlat(String value) {
			sharedPreferences.edit().putString(LATITUDE, value).commit();
		}
	  public String getlat() {

			return sharedPreferences.getString(LATITUDE, "");
		}
	  public void putCoachSchool(String coachschools) {
			sharedPreferences.edit().putString(COACHSCHOOL, coachschools).commit();
		}
	  public String getCoachSchool() {

			return sharedPreferences.getString(COACHSCHOOL, "");
		}
	  public void putCoachInfo(String value) {
			sharedPreferences.edit().putString(COACHINFO, value).commit();
		}
	  public String getCoachInfo() {

			return sharedPreferences.getString(COACHINFO, "");
		}
	  public void putSex(String sex) {
			sharedPreferences.edit().putString(SEX, sex).commit();
		}
	  public String getSex() {

			return sharedPreferences.getString(SEX, "");
		}
	  /**
	   * Writes VENUEID.
	   */
	  public void putvenueuid(String value) {
			sharedPreferences.edit().putString(VENUEID, value).commit();
		}
	  public String getvenueuid() {

			return sharedPreferences.getString(VENUEID, "");
		}
	  public void putcoachclassuid(String value) {
			sharedPreferences.edit().putString(COACHCLASSID, value).commit();
		}
	  public String getcoachclassuid() {

			return sharedPreferences.getString(COACHCLASSID, "");
		}
	  
	  /**
	   * The value is stored as the caller's string, not as a boolean.
	   */
	  public void putIsSetPass(String isset) {
			sharedPreferences.edit().putString(IFSETPAYPASS, isset).commit();
		}
	  public String getIsSetPass() {

			return sharedPreferences.getString(IFSETPAYPASS, "");
		}
	  
	  /**
	   * Pairs with getZfbAtha, which reads the same IFAUTHA key.
	   */
	  public void putIsZfbAtha(String isset) {
			sharedPreferences.edit().putString(IFAUTHA, isset).commit();
		}
	  public String getZfbAtha() {

			return sharedPreferences.getString(IFAUTHA, "");
		}


	/**
	 * Private, so the only way to get an instance is through getInstance. Only the
	 * SharedPreferences taken from the Context is kept, not the Context itself.
	 */
	private PreferenceUtils(Context context){
		if(sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * The first call creates the instance and fixes which Context opens the file; later calls
	 * return that same object.
	 */
	public static PreferenceUtils getInstance(Context context){
		if(instance == null){
			instance = new PreferenceUtils(context);
		}
		return instance;
	}
	/**
	 * Key PLANTCODE; the getter returns "" until putplantcode is called.
	 */
	public String getplantcode() {
		return sharedPreferences.getString(PLANTCODE, "");
	}
	public void putplantcode(String plantcode) {
		sharedPreferences.edit().putString(PLANTCODE, plantcode).commit();
	}
	public String getUserName() {
		return sharedPreferences.getString(USERNAME, "");
	}
	public void putUserName(String username) {
		sharedPreferences.edit().putString(USERNAME, username).commit();
	}
	
	public String getLoginRole() {
		return sharedPreferences.getString(ROLE, "");
	}

	public void putLoginRole(String role) {
		sharedPreferences.edit().putString(ROLE, role).commit();
	}
	/**
	 * Returns -1 when nothing is stored, so a stored 0 can be told apart from an unset value.
	 */
	public int getbaselandid() {
		return sharedPreferences.getInt(BASELANDID, -1);
	}
	/**
	 * Stored with putInt, so this key must always be read with getInt.
	 */
	public void putbaselandid(int id){
		sharedPreferences.edit().putInt(BASELANDID, id).commit();
	}
	/**
	 * Same -1 default as getbaselandid.
	 */
	public int getunitid() {
		return sharedPreferences.getInt(UNITID, -1);
	}
	public void putunitid(int id){
		sharedPreferences.edit().putInt(UNITID, id).commit();
	}
	/**
	 * USERID is a separate key from UID, which getUID and putUID use.
	 */
	public String getuserid() {
		 return sharedPreferences.getString(USERID, "");
	}
	public void putuserid(String id){
		sharedPreferences.edit().putString(USERID, id).commit();
	}

	public String getUID() {
		 return sharedPreferences.getString(UID, "");
	}
	public void putUID(String uid) {
		sharedPreferences.edit().putString(UID, uid).commit();
	}
	
	/**
	 * Returns "" until putPassWord has run.
	 */
	public String getPassWord() {
		return sharedPreferences.getString(PASSWORD, "");
	}
	public void putPassWord(String password) {
		sharedPreferences.edit().putString(PASSWORD, password).commit();
	}
	/**
	 * Boxes the stored primitive; the result is Boolean.FALSE when nothing is stored.
	 */
	public Boolean getChecked() {
		return sharedPreferences.getBoolean(IS_CHECKED, false);
	}
	/**
	 * A null argument is unboxed for putBoolean and throws NullPointerException before anything is
	 * written.
	 */
	public void putChecked(Boolean isChecked){
		sharedPreferences.edit().putBoolean(IS_CHECKED, isChecked).commit();
	}


	/**
	 * Returns "" until putNewVersionPath has run.
	 */
	public String getNewVersionPath() {
		return sharedPreferences.getString(NEW_VERSION_PATH, "");
	}

	/**
	 * Key NEW_VERSION_PATH; the string is stored exactly as passed.
	 */
	public void putNewVersionPath(String path) {
		sharedPreferences.edit().putString(NEW_VERSION_PATH, path).commit();
	}


	
	

	}
