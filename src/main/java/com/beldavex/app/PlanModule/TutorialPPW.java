/*
 * Full-screen, transparent popup that walks the user through tutorial panels inflated from
 * plan_add_ppw. The constructor wires all six panels to their click handlers and makes only the
 * panel for the given step visible. Steps 1 and 5 chain inside the popup (one to two, five to
 * six), while taps on panels two, three, four and six dismiss it and pass the tapped view to the
 * optional listener. For example, step 1 shows panel one; a tap there swaps in panel two, and a
 * tap on that dismisses the popup and calls the listener with panel two.
 */
package com.beldavex.app.PlanModule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.beldavex.app.R;

public class TutorialPPW extends PopupWindow {

    RelativeLayout tutorialOne;
    RelativeLayout tutorialTwo;
    RelativeLayout tutorialThree;
    RelativeLayout tutorialFour;
    RelativeLayout tutorialFive;
    RelativeLayout tutorialSix;

    private View.OnClickListener onClickListener;

    public TutorialPPW(Context context, int step) {


        // Inflated without a parent, so the root's layout params are ignored and the popup's own
        // MATCH_PARENT size set below applies.
        RelativeLayout popView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.plan_add_ppw, null);

        tutorialOne = (RelativeLayout) popView.findViewById(R.id.tutorialOne);
        tutorialOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickOne(v);
            }
        });

        tutorialTwo = (RelativeLayout) popView.findViewById(R.id.tutorialTwo);
        tutorialTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTwo(v);
            }
        });

        tutorialThree = (RelativeLayout) popView.findViewById(R.id.tutorialThree);
        tutorialThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickThree(v);
            }
        });

        tutorialFour = (RelativeLayout) popView.findViewById(R.id.tutorialFour);
        tutorialFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFour(v);
            }
        });

        tutorialFive = (RelativeLayout) popView.findViewById(R.id.tutorialFive);
        tutorialFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFive(v);
            }
        });

        tutorialSix = (RelativeLayout) popView.findViewById(R.id.tutorialSix);
        tutorialSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSix(v);
            }
        });

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, with a fully transparent ColorDrawable background, so a
        // touch outside the content can dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // No case exists for 2 or 6 or any other value, so such a step makes no panel visible
        // here.
        switch (step) {
            case 1:
                tutorialOne.setVisibility(View.VISIBLE);
                break;
            case 3:
                tutorialThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tutorialFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                tutorialFive.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Hides the tapped panel one and reveals panel two while the popup stays open; the listener is
     * not called.
     */
    void ClickOne(View v) {
        v.setVisibility(View.GONE);
        tutorialTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses first, then hides the panel, and forwards the tapped view, so the listener can
     * tell which panel ended the tutorial.
     */
    void clickTwo(View v) {
        dismiss();
        tutorialTwo.setVisibility(View.GONE);
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    void clickThree(View v) {
        dismiss();
        tutorialThree.setVisibility(View.GONE);
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    void clickFour(View v) {
        dismiss();
        tutorialFour.setVisibility(View.GONE);
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    /**
     * Mirrors ClickOne: panel five gives way to panel six without dismissing.
     */
    void clickFive(View v) {
        v.setVisibility(View.GONE);
        tutorialSix.setVisibility(View.VISIBLE);
    }

    void clickSix(View v) {
        dismiss();
        tutorialSix.setVisibility(View.GONE);
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    /**
     * The listener may be null or replaced at any time before the closing tap, because each
     * handler reads it only at click time.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
