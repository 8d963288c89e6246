/*
 * Shows a five-star rating from an inflated layout and keeps the current level. setStarLevel
 * stores the level and repaints each star orange or grey; getStarLevel returns it. The level
 * starts at 0, but the images are not refreshed until setStarLevel is called.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;

public class EvaluationStarBar extends RelativeLayout {
    private LinearLayout contentLayout;
    private ImageView[] starImages = new ImageView[5];
    private int starLevel = 0;

    public EvaluationStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentLayout = (LinearLayout)inflater.inflate(R.layout.layout_evaluation_star_bar, null);
        starImages[0] = (ImageView)contentLayout.findViewById(R.id.imageStar1);
        starImages[1] = (ImageView)contentLayout.findViewById(R.id.imageStar2);
        starImages[2] = (ImageView)contentLayout.findViewById(R.id.imageStar3);
        starImages[3] = (ImageView)contentLayout.findViewById(R.id.imageStar4);
        starImages[4] = (ImageView)contentLayout.findViewById(R.id.imageStar5);
        this.addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int getStarLevel(){
        return this.starLevel;
    }

    public void setStarLevel(int value){
        this.starLevel = value;
        for(short x = 0; x < 5; x ++){
            // Star x is orange when the level exceeds x. Level 3 makes stars 0 to 2 orange and 3
            // to 4 grey. A level of 0 or less gives all grey; 5 or more gives all orange.
            if(starLevel > x){
                starImages[x].setImageResource(R.drawable.star_orange);
            }else{
                starImages[x].setImageResource(R.drawable.star_grey);
            }
        }
    }

}
