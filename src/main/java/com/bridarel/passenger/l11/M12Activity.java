package com.bridarel.passenger.l11;

import android.app.Activity;
import android.os.Bundle;

import com.bridarel.passenger.R;

public class M12Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate; the bundle and intent extras are not read here.
        setContentView(R.layout.blm_com_bridarel_passenger_l11_activity_m12);
    }
}
