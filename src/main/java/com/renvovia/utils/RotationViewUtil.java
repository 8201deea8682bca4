/*
 * Flips a container with a two-stage 3D rotation and changes a TextView's number halfway.
 * changePointView stores the index and turns the container from 0 to -90 degrees. When that ends,
 * DisplayNextView posts a SwapViews that sets the text to index+1 and turns back to 0. The shared
 * which flag makes that second half come from 90 and -90 on alternate flips. Each half runs for
 * 100 ms.
 */
package com.renvovia.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.renvovia.view.Rotate3d;

public class RotationViewUtil {

    private ViewGroup mContainer;
    private TextView mText;
    private boolean which=false;
    int index = 0;
    public RotationViewUtil(ViewGroup container,TextView text,Context context) { 
    	mContainer = container;  
    	mText = text;
	}
	
    public void changePointView(int cur) { 
		index =cur;
        applyRotation(0, 0, -90);  
    } 
    
    public void applyRotation(int position, float start, float end) { 
        // 计算中心点  
        final float centerX = mContainer.getWidth() / 2.0f;  
        final float centerY = mContainer.getHeight() / 2.0f;  
        // 创建3D旋转  
        final Rotate3d rotation =  
                new Rotate3d(start, end, centerX, centerY, 310.0f, true);  
        rotation.setDuration(100);  
        // Keeps the container at the end angle until the second half starts.
        rotation.setFillAfter(true);  
        rotation.setInterpolator(new AccelerateInterpolator());  
        rotation.setAnimationListener(new DisplayNextView());  
  
        // 开始动画  
        mContainer.startAnimation(rotation);  
    }  
  

    private final class DisplayNextView implements Animation.AnimationListener {  
  
        @Override
		public void onAnimationEnd(Animation animation) {  
        	if (!which) {
        		// Posting runs the second half on a later pass of the message loop rather than
        		// inside the end callback.
        		mContainer.post(new SwapViews(0));  
			}else {
				mContainer.post(new SwapViews(1)); 
			}
        }

    	@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}	
    } 
    private final class SwapViews implements Runnable {  
        private final int mdirection;  
        public SwapViews(int direction) {  
            mdirection = direction; 
        }  
  
        public void run() {  
            final float centerX = mContainer.getWidth() / 2.0f;  
            final float centerY = mContainer.getHeight() / 2.0f;  
            Rotate3d rotation;  

                if (mdirection==0) {  
                    rotation = new Rotate3d(90, 0, centerX, centerY, 310.0f, false);  
                    // Toggling which makes the next flip's second half start from the other side.
                    which = true;
                } else {  
                    rotation = new Rotate3d(-90, 0, centerX, centerY, 310.0f, false);  
                    which = false;
                }  
   
            rotation.setDuration(100);  
            rotation.setFillAfter(true);  
            rotation.setInterpolator(new DecelerateInterpolator());  
            // The text changes just before the view turns back, so index 0 shows "1".
            mText.setText(""+(index+1));
            mContainer.startAnimation(rotation);   
        }  
    }  
}
