/*
 * Two-page intro that runs until it has been completed once, then hands off to SkipActivity. If
 * Prefs already holds "TRUE", it forwards at once without showing a layout. Otherwise the Next
 * button moves from the first page to the second, and the second tap stores "TRUE" so later
 * launches skip the intro.
 */
package com.dalrotia.republic26january.Ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotia.republic26january.Dialog.Prefs;
import com.dalrotia.republic26january.R;

public class Introduction extends AppCompatActivity {
    /**
     * 0 before the layout is set, 1 on the first page, 2 on the second, 3 after leaving. At 3 any
     * further taps match neither branch and do nothing.
     */
    int flag = 0;

    ImageView mainImage;
    TextView btnNext;

    Prefs appPreferances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferances = new Prefs(Introduction.this);
        if (appPreferances.getIsFirstTimeLoading().equals("TRUE")) {
            startActivity(new Intent(Introduction.this, SkipActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_appintro);
            mainImage = findViewById(R.id.mainImage);
            btnNext = findViewById(R.id.btnNext);
            flag = 1;
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flag == 1) {
                        flag = 2;
                        mainImage.setImageResource(R.drawable.introtwo);
                        btnNext.setText("Start");
                    } else if (flag == 2) {
                        flag = 3;
                        startActivity(new Intent(Introduction.this, SkipActivity.class));
                        appPreferances.setIsFirstTimeLoading("TRUE");
                        finish();
                    }

                }
            });
        }
    }

}
