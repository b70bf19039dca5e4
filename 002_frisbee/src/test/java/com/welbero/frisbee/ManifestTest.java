/*
 * Parses the app's manifest and checks that it agrees with BuildConfig and declares AdActivity.
 */
package com.welbero.frisbee;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.redexgen.core.AdActivity;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class ManifestTest {
    @Test
    public void manifestDeclaresTheBuildAndTheAdActivity() throws Exception {
        // The path is relative, so the test must run from the 002_frisbee module directory.
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        assertEquals(BuildConfig.APPLICATION_ID, manifest.getAttribute("package"));
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), manifest.getAttribute("android:versionCode"));
        assertEquals(BuildConfig.VERSION_NAME, manifest.getAttribute("android:versionName"));
        // Only the first activity element is checked, so AdActivity has to be declared first.
        assertEquals(AdActivity.class.getName(), ((Element) manifest.getElementsByTagName("activity").item(0)).getAttribute("android:name"));
    }
}
