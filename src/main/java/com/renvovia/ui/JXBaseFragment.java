/*
 * A base fragment that gives subclasses the shared backend service and a findViewById that
 * searches their own root view.
 */
package com.renvovia.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renvovia.RENVOVIA;
import com.renvovia.net.JXWebService;

/**
 * Plain base of the fragments that build their own view in onCreateView: it holds that view in
 * root and gives them the backend.
 */
public abstract class JXBaseFragment extends Fragment {

    /**
     * The fragment's view, set by the subclass in onCreateView; findViewById looks in it.
     */
    public View root;

    protected JXWebService getService() {
        return RENVOVIA.getService();
    }

    /**
     * root must be assigned before this is called, or the call throws NullPointerException.
     */
    protected View findViewById(int id) {
        return root.findViewById(id);
    }
}
