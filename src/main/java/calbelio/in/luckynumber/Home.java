/*
 * Shows the day's lucky readings derived from the saved name and date of birth. onCreate sums the
 * name's character codes into nameNumber, counts whole days from dob to today, and folds both into
 * todayNumber. The colour, letter, love and money percentages and five sorted lottery numbers are
 * all computed from todayNumber with fixed multipliers and moduli. One button leads to
 * DetailNumbers. The settings icon returns to Register after writing from=Home, so Register shows
 * its form instead of forwarding here.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Home extends AppCompatActivity {
    private TextView heading, number, color, alphabet, lottery, love, money;
    private Button viewDetails;
    private ImageView settings;
    /**
     * Starts at 3 so the character-code sum is offset; after the fold below the value lies in
     * 3–99.
     */
    private int nameNumber = 3;
    private long days;
    private int todayNumber;
    /**
     * Exactly eight entries, matching the % 8 index used for the colour.
     */
    private String[] colorsList = {"Red","Blue","Orange","White","Black","Green","Pink","Yellow"};
    private int[] lotteryNumbers;
    private String lnumbers;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String name, dob, currentDate;
    private Typeface titan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        heading = (TextView) findViewById(R.id.heading1);
        number = (TextView) findViewById(R.id.number);
        color = (TextView) findViewById(R.id.color);
        alphabet = (TextView) findViewById(R.id.alphabet);
        lottery = (TextView) findViewById(R.id.lottery);
        love = (TextView) findViewById(R.id.love);
        money = (TextView) findViewById(R.id.money);
        viewDetails = (Button) findViewById(R.id.viewDetails);
        settings = (ImageView) findViewById(R.id.settings);
        lotteryNumbers = new int[5];
        editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        name = prefs.getString("name", "Jordan");
        // With the default "Jordan" the codes sum to 606, so nameNumber becomes 609, then 609 % 97
        // + 3 = 30.
        for(int i=0; i<name.length();i++){
            nameNumber = nameNumber + name.charAt(i);
        }
        nameNumber = (nameNumber % 97) + 3;
        // Register stores dob unpadded, e.g. "5/3/1990"; the dd/MM/yyyy parser below still reads
        // such values.
        dob = prefs.getString("dob", "01/01/1900");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        currentDate = dateFormat.format(new Date());
        Date d1 = new Date();
        Date d2 = new Date();
        // If dob fails to parse, the exception skips both assignments, so d1 and d2 stay the two
        // Dates made just above, milliseconds apart, days comes out 0, and todayNumber falls back
        // to 3.
        try {
            d1 = dateFormat.parse(dob);
            d2 = dateFormat.parse(currentDate);
        } catch (Exception e) {}
        days = getDifferenceDays(d1, d2);
        titan = Typeface.createFromAsset(getAssets(), "fonts/exo.ttf");
        heading.setTypeface(titan);
        number.setTypeface(titan);
        color.setTypeface(titan);
        alphabet.setTypeface(titan);
        lottery.setTypeface(titan);
        love.setTypeface(titan);
        money.setTypeface(titan);
        // Only the last digit is kept and 0 becomes 3, so the result is 1–9 when days is not
        // negative. With nameNumber 30 ("Jordan") the product is always a multiple of 10, so the
        // result is always 3.
        todayNumber = (int) (((days * 7) * nameNumber) % 10);
        if(todayNumber == 0){
            todayNumber = 3;
        }
        // Each lottery number is the previous one times 7 mod 100, seeded with todayNumber × 49;
        // for todayNumber 3 the chain is 47, 29, 3, 21, 47.
        lotteryNumbers[0] = (todayNumber * 7 * 7) % 100;
        if(lotteryNumbers[0] == 0){
            lotteryNumbers[0] = 39;
        }
        lotteryNumbers[1] = (lotteryNumbers[0] * 7) % 100;
        lotteryNumbers[2] = (lotteryNumbers[1] * 7) % 100;
        lotteryNumbers[3] = (lotteryNumbers[2] * 7) % 100;
        lotteryNumbers[4] = (lotteryNumbers[3] * 7) % 100;
        // Sorting puts equal values side by side so the single pass below can spot repeats,
        // replacing the later copy with ×13 mod 100. Example: [3,21,29,47,47] turns the last 47
        // into 611 % 100 = 11, and the second sort gives 3 11 21 29 47.
        Arrays.sort(lotteryNumbers);
        for(int j = 0; j < 4; j++){
            if(lotteryNumbers[j] == lotteryNumbers[j + 1]){
                lotteryNumbers[j + 1] = (lotteryNumbers[j + 1] * 13) % 100;
            }
        }
        Arrays.sort(lotteryNumbers);
        lnumbers = lotteryNumbers[0] + "  " + lotteryNumbers[1] + "  " + lotteryNumbers[2] + "  " + lotteryNumbers[3] + "  " + lotteryNumbers[4];
        number.setText(String.valueOf(todayNumber));
        // Worked for todayNumber 3: colour index 21 % 8 = 5 (Green), letter 42 % 26 + 65 = 81
        // ('Q'), love 63 % 47 + 50 = 66%, money 189 % 49 + 45 = 87%. Ranges are A–Z for the
        // letter, 50–96% for love and 45–93% for money.
        color.setText(colorsList[(todayNumber * 7) % 8]);
        alphabet.setText(String.valueOf((char)((todayNumber * 2 * 7) % 26 + 65)));
        love.setText(String.valueOf((todayNumber * 3 * 7) % 47 + 50) + "%");
        money.setText(String.valueOf((todayNumber * 9 * 7) % 49 + 45) + "%");
        lottery.setText(lnumbers);
        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bndlanimation = options.toBundle();
                Intent i = new Intent(Home.this,DetailNumbers.class);
                startActivity(i, bndlanimation);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // from=Home makes Register show its form rather than forward straight back here.
                // finish() removes this screen, and Register's continue button starts a fresh Home
                // that reads the edited values.
                editor.putString("from", "Home");
                editor.commit();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bndlanimation = options.toBundle();
                Intent i = new Intent(Home.this,Register.class);
                startActivity(i, bndlanimation);
                finish();
            }
        });
    }
    /**
     * Returns whole days from d1 to d2. TimeUnit.convert truncates toward zero, and the result is
     * negative when d1 is after d2.
     */
    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a label with today's date in the same dd/MM/yyyy pattern used for dob.
     */
    public String getCurrentDate(View view) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        return "Current Date : " + formattedDate;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same fade pair used for forward navigation to the back transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
