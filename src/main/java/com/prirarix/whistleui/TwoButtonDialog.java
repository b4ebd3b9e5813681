/*
 * Non-cancelable dialog with a title, an optional message, and left and right buttons, built from
 * a custom layout. The constructor only stores texts and listeners. onCreate, which runs when the
 * dialog is first shown, inflates the view, hides parts whose text is null, and wires each button
 * to a listener that dismisses the dialog before calling the stored callback.
 */
package com.prirarix.whistleui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoButtonDialog extends AlertDialog {
    private String title;
    private String tips;
    private String msg;
    private String leftButtonText;
    private String rightButtonText;
    private boolean cancelable;
    private Context context;
    /**
     * Package-private so the button click listeners can read them at the moment of a click.
     */
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    public TwoButtonDialog(Context context, String title, String msg, String leftButtonText, String rightButtonText, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        // tips is only ever set to null here, so onCreate hides the tips view.
        this.tips = null;
        this.msg = msg;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        cancelable = false;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_view, null);
        // Dims the content behind the dialog to half.
        getWindow().setDimAmount(0.5f);

        TextView titleView = view.findViewById(R.id.title);
        TextView msgView = view.findViewById(R.id.msg);
        TextView tipsView = view.findViewById(R.id.tips);
        Button leftButton = view.findViewById(R.id.dialog_btn_left);
        Button rightButton = view.findViewById(R.id.dialog_btn_right);

        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (tips != null) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        if (msg != null) {
            msgView.setText(msg);
        } else {
            // Without a message the title gets a 12 dp bottom margin (24 px at density 2.0); the
            // cast requires the title's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            lp.bottomMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
            msgView.setVisibility(View.GONE);
        }
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        // cancelable is false, so back presses and outside touches leave the dialog open and only
        // the buttons close it.
        setCancelable(cancelable);
        leftButton.setOnClickListener(new DialogLeftClickListener(this));
        rightButton.setOnClickListener(new DialogRightClickListener(this));
        // Setting the view here, after super.onCreate, replaces the default AlertDialog layout.
        setContentView(view);
    }
}
