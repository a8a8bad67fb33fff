/*
 * Reads a raw resource from the activity's resources as UTF-8 text, line by line, and returns it
 * as one string.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadLocalStream {

    Activity activity;

    public ReadLocalStream(Activity activity) {
        this.activity = activity;
    }

    public String getData(int rawResourceNumber){
        StringBuffer buf = new StringBuffer();
        String back = null;
        InputStream json = activity.getResources().openRawResource(rawResourceNumber);
        BufferedReader in;
        try {
            in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;
            while ((str = in.readLine()) != null) {
                // Every line gets "\n" appended, so a resource holding "a\nb" comes back as
                // "a\nb\n".
                buf.append(str + "\n");
            }
            json.close();
            back = buf.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Stays null if an IOException occurred.
        return back;
    }
}
