/*
 * Hosts a single CheckMedicineByLetter fragment under a fixed title, both handed to the
 * JXOnlyAFragmentActivity base through its two overrides.
 */
package com.renvovia.ui;

import android.support.v4.app.Fragment;

public class FindMedicineByLetter extends JXOnlyAFragmentActivity {
    @Override
    public Fragment initFragment() {
        CheckMedicineByLetter fragment = new CheckMedicineByLetter();
        return fragment;
    }

    @Override
    public String initTitle() {
        return "按字母找药";
    }
}
