/*
 * Instrumentation test case bound to android.app.Application; the constructor tells
 * ApplicationTestCase which class to create.
 */
package com.britedex.apps;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
