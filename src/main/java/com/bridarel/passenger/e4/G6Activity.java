package com.bridarel.passenger.e4;

import android.app.Activity;
import android.os.Bundle;

import com.bridarel.passenger.R;

public class G6Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate; the bundle and intent extras are not read here.
        setContentView(R.layout.blm_com_bridarel_passenger_e4_activity_g6);
    }
}
