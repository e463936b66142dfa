/*
 * Collects the user's name and date of birth into the shared "prefs" file. On creation it first
 * checks for a saved name together with from=Start, and if both hold it hands straight over to
 * Home. Otherwise the form is prefilled with any saved name. The date button opens a picker whose
 * listener stores the chosen dob at once. Continue saves the name and opens Home only when a name
 * was typed and a date was picked on this screen.
 */
package calbelio.in.luckynumber;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Register extends AppCompatActivity {
    private TextView nmHeading, dobheading, personaldetails;
    private EditText nameInput;
    private Button selectDob, continueBtn;
    private DatePicker datePicker;
    private Calendar calendar;
    /**
     * Sentinels meaning no date picked yet. showDate overwrites all three and stores month
     * 1-based, so month is never -1 after a pick.
     */
    private int year = 0, month = -1, day = 0;
    String fullname,DOB;
    private Typeface titan;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // The empty default makes the check below treat a missing name as not registered.
        String savedName = prefs.getString("name", "");
        // A registered user coming from the start screen goes straight to Home
        if(!savedName.equals("")){
            String from = prefs.getString("from","");
            if(from.equals("Start")){
                Intent i = new Intent(Register.this,Home.class);
                startActivity(i);
                finish();
            }
        }
        nmHeading = (TextView) findViewById(R.id.nmHeading);
        dobheading = (TextView) findViewById(R.id.dobheading);
        personaldetails = (TextView) findViewById(R.id.personaldetails);
        selectDob = (Button) findViewById(R.id.selectdob);
        continueBtn = (Button) findViewById(R.id.continueBtn);
        nameInput = (EditText) findViewById(R.id.nameInput);
        // Prefills the saved name when arriving from Home's settings; it is empty on a first
        // registration.
        nameInput.setText(prefs.getString("name",""));
        titan = Typeface.createFromAsset(getAssets(), "fonts/exo.ttf");
        nmHeading.setTypeface(titan);
        personaldetails.setTypeface(titan);
        dobheading.setTypeface(titan);
        nameInput.setTypeface(titan);
        selectDob.setTypeface(titan);
        calendar = Calendar.getInstance();
        selectDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // year, month and day reset with each new instance, so the date must be picked
                // again on this screen even if a dob is already saved.
                fullname = nameInput.getText().toString().trim();
                if(fullname.equals("")){
                    Toast.makeText(getApplicationContext(), "Please Enter your Name!", Toast.LENGTH_SHORT).show();
                }
                else if(year==0||month==(-1)||day==0){
                    Toast.makeText(getApplicationContext(), "Please Enter your Date of Birth!", Toast.LENGTH_SHORT).show();
                }
                else{
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                    Bundle bndlanimation = options.toBundle();
                    // Only the name is written here; dob was already committed by showDate when it
                    // was picked.
                    editor.putString("name", nameInput.getText().toString().trim());
                    editor.commit();
                    Intent i = new Intent(Register.this, Home.class);
                    startActivity(i, bndlanimation);
                    finish();
                }
            }
        });
    }

    /**
     * Opens the same date dialog as the selectDob button and also shows a short toast.
     */
    public void setDate(View view) {
        showDialog(999);
        Toast.makeText(getApplicationContext(), "ca", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the id both click handlers pass to showDialog; any other id yields no dialog.
        if (id == 999) {
            // Opens on 1 Jan 2000; the month argument is 0-based. No later date than today can be
            // picked, as Home's readings rest on a dob in the past.
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, 2000, 0, 1);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months are 0-based, so one is added before storing; 5 March 1990 arrives
            // as (1990, 2, 5) and is kept as 5/3/1990.
            showDate(selectedYear, selectedMonth+1, selectedDay);
        }
    };
    private void showDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        selectDob.setText("Date of Birth: "+String.valueOf(day)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
        // dob is saved on every pick, even if the user never presses continue, in day/month/year
        // form without zero padding, which Home parses with dd/MM/yyyy.
        editor.putString("dob", String.valueOf(day)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
        editor.commit();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same fade pair to the back transition as to forward navigation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
