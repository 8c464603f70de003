/*
 * Holds a tag string and a token string together as public, mutable fields.
 */
package com.britedex.com.britedex.cloud;

public class TagTokenPair{
    public String tag;
    public String token;

    public TagTokenPair(String tag1, String token1)
    {
        tag = tag1;
        token = token1;
    }
}
