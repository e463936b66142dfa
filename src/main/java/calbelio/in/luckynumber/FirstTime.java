/*
 * Sets up the StartApp ad SDK with automatic interstitials and a consent record, styles the
 * heading with the bundled font, and on the start button writes from=Start to the shared "prefs"
 * file before fading into Register. Register reads that marker to decide whether a user who has
 * already saved a name skips straight to Home.
 */
package calbelio.in.luckynumber;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FirstTime extends AppCompatActivity {
    private TextView heading;
    private Button start;
    private Typeface titan;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_time);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.enableAutoInterstitial();
        // Sets a minimum gap of one second between automatic interstitials; the preferences only
        // take effect once passed to setAutoInterstitialPreferences below.
        AutoInterstitialPreferences autopref = new AutoInterstitialPreferences()
                .setSecondsBetweenAds(1);
        StartAppAd.setAutoInterstitialPreferences(autopref);
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        heading = (TextView) findViewById(R.id.heading);
        start = (Button) findViewById(R.id.startBtn);
        // Editor and reader both come from the same "prefs" file that Home and Register also use,
        // so values written here are visible to them.
        editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        titan = Typeface.createFromAsset(getAssets(), "fonts/exo.ttf");
        heading.setTypeface(titan);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bndlanimation = options.toBundle();
                Intent i = new Intent(FirstTime.this,Register.class);
                // commit() writes synchronously, so the marker is stored before Register's
                // onCreate reads it; the value "Start" is what lets Register forward a user who
                // already has a saved name on to Home.
                editor.putString("from", "Start");
                editor.commit();
                startActivity(i, bndlanimation);
            }
        });
    }
}
