/*
 * Reads the saved name and dob from the "prefs" store, turns the dob and today's date into Date
 * values with one dd/MM/yyyy pattern, and fills three labels. The day count comes from
 * Home.getDifferenceDays, so this screen and Home count days the same way. Back closes the screen
 * with a fade.
 */
package calbelio.in.luckynumber;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the saved name and dob that Home's readings rest on, with the whole days from that dob to
 * today, counted as Home counts them.
 */
public class DetailNumbers extends AppCompatActivity {
    private TextView heading, name, dob, days;
    private Typeface titan;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_numbers);
        heading = (TextView) findViewById(R.id.heading);
        name = (TextView) findViewById(R.id.name);
        dob = (TextView) findViewById(R.id.dob);
        days = (TextView) findViewById(R.id.days);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // The defaults "Jordan" and "01/01/1900" are used only when no name or dob has been saved.
        String savedName = prefs.getString("name", "Jordan");
        String savedDob = prefs.getString("dob", "01/01/1900");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // If parsing fails, the catch below leaves both dates at the moment they were made here,
        // so the count is taken between two near-equal instants.
        Date d1 = new Date();
        Date d2 = new Date();
        try {
            d1 = sdf.parse(savedDob);
            // Formatting today and parsing it back drops the time of day, so both dates fall at
            // midnight and the difference is a whole number of days. The pattern also parses the
            // unpadded "5/3/1990" that gets saved.
            d2 = sdf.parse(sdf.format(new Date()));
        } catch (Exception e) {}
        titan = Typeface.createFromAsset(getAssets(), "fonts/exo.ttf");
        heading.setTypeface(titan);
        name.setText(getString(R.string.detail_name, savedName));
        dob.setText(getString(R.string.detail_dob, savedDob));
        days.setText(getString(R.string.detail_days, Home.getDifferenceDays(d1, d2)));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so that the fade replaces the default animation of the
        // closing screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
