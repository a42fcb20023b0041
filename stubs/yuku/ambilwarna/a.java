/*
 * Small working replacement for an outside colour picker dialog under an unreadable name
 * (yuku.ambilwarna.a): a hue slider with a preview of the colour; OK hands the colour to the
 * listener, Cancel reports a cancel. c() shows it.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class a {

    /**
     * What the dialog reports to.
     */
    public interface Listener {
        void onOk(a dialog, int color);

        void onCancel(a dialog);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];

    public a(Context context, int initialColor, final Listener listener) {
        Color.colorToHSV(initialColor, hsv);
        final View preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        SeekBar hue = new SeekBar(context);
        hue.setMax(359);
        hue.setProgress((int) hsv[0]);
        hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[0] = progress;
                preview.setBackgroundColor(Color.HSVToColor(hsv));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        content.addView(hue);
        dialog = new AlertDialog.Builder(context).setView(content)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(a.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(a.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(a.this);
                    }
                })
                .create();
    }

    public void c() {
        dialog.show();
    }
}
