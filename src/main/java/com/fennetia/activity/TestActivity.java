/*
 * Manual screen for DateConverter.adtoBs: a button click parses three typed numbers as year, month
 * and day and shows the converted text.
 */
package com.fennetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennetia.R;
import com.fennetia.utils.DateConverter;

public class TestActivity extends AppCompatActivity {

    EditText etYear, etMonth, etDay;
    TextView tvNepDate;
    Button convertDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        etYear = findViewById(R.id.editText_year);
        etMonth = findViewById(R.id.editTextMonth);
        etDay = findViewById(R.id.editTextDay);
        tvNepDate = findViewById(R.id.textViewDisp);
        convertDate = findViewById(R.id.button2);

        convertDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must parse, or the catch clears the result. The month is passed
                // exactly as typed, with no adjustment.
                try {
                    int year = Integer.parseInt(etYear.getText().toString());
                    int month = Integer.parseInt(etMonth.getText().toString());
                    int day = Integer.parseInt(etDay.getText().toString());

                    tvNepDate.setText(DateConverter.adtoBs(year, month, day));
                } catch (NumberFormatException e) {
                    // an empty or non-numeric field: no date to show
                    tvNepDate.setText("");
                }

            }
        });

    }
}
