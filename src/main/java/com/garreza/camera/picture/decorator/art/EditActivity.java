/*
 * Runs the photo editing screen: it shows the picture left in PicResizeActivity.resizedBitmap and
 * lets the user add a frame, sparkles, stickers, doodles, a colour effect and overlay text. When
 * the user presses done, it draws mainLayout into resultBitmap and opens FinalActivity. Most
 * bottom-bar buttons in onClick hide the other tool panels, show their own and set overlayActive
 * and stickerTouch. Those two flags decide whether touches on mainLayout stamp sparkles and
 * whether stickers can be dragged. Sparkles and stickers become child views of mainLayout, and
 * viewCount and sparkleIndices track their child positions so the eraser and sticker deletion can
 * remove views. The small listener classes in the same package write back into this activity's
 * fields, such as brushWidth, textSize and overlayText.
 */
package com.garreza.camera.picture.decorator.art;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.picture.utills.ColorPickListener;
import com.picture.utills.ColorPickerView;
import com.picture.utills.DoodleBar;
import com.picture.utills.DrawingView;
import com.picture.utills.FrameMagic;
import com.picture.utills.MyGallery;
import com.picture.utills.SparkleItem;
import com.picture.utills.TextPlacer;
import com.startapp.android.publish.StartAppAd;
import com.ui.adapter.list.FontListAdapter;
import com.ui.adapter.list.ImageGalleryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static int padding;
    public static ImageGalleryAdapter stickerAdapter;
    /**
     * Side length of each new sticker. The sticker slider sets it to progress + 70, so it ranges
     * from 70 to 170; the default of 140 matches the slider's starting position of 70.
     */
    public static int stickerSize = 140;
    /**
     * Within this class, the paint button sets it to DOODLE and the other tool buttons set it to
     * CANCEL.
     */
    public static Mode mode;
    static float scale = 1;
    static int index = 0;
    /**
     * Snapshot of mainLayout made by the done button. It is static, so it outlives the finish()
     * call made right after FinalActivity is started.
     */
    static Bitmap resultBitmap;
    /**
     * Computed once in onCreate as (260 + frame size) * 1.2 / 180, truncated to an int. For
     * example, a frame size of 480 gives 740 * 1.2 / 180 = 4.93, stored as 4.
     */
    public static int frameUnit;
    /**
     * Both screen sizes are read from the display metrics in onCreate, before the layout is set.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Starting colour offered by the text colour dialog in textClick.
     */
    public static int defaultColor = Color.RED;
    /**
     * Written by PaintSizeListener as progress * 0.4. The paint slider starts at this value cast
     * to int, which is 2.
     */
    public static float brushWidth = 2;
    /**
     * Set from colorPicker in refreshDoodleColor and passed on to doodleBar.
     */
    public static int selectedColor;
    /**
     * Supplies getFrameSize, the side of the square frame. Frame, sticker and sparkle placement
     * use it as their bound.
     */
    private FrameMagic app;
    private boolean overlayActive; //blocks sparkle drawing when set
    private boolean stickerTouch; //to signal, if in sticker mode
    /**
     * Records the view, size and position of each stamped sparkle. The eraser removes views from
     * mainLayout without touching this list.
     */
    List<SparkleItem> sparkles;
    /**
     * The sticker touched most recently. The long-press delete dialog removes this view.
     */
    View selectedView;
    /**
     * Holds the unfiltered picture, so every effect starts from it instead of from the previous
     * effect's output.
     */
    Bitmap originalBitmap;
    /**
     * The bitmap imageView shows. It starts as the same object as originalBitmap.
     */
    Bitmap currentBitmap;
    TextView overlayText;
    /**
     * Assigned in onCreate only when PicResizeActivity.resizedBitmap is set.
     */
    ImageView imageView;
    RelativeLayout mainLayout;
    /**
     * Index of mainLayout's newest child. It starts at 3, drawView's index after the picture, the
     * frame and the text, and each sparkle records the value it reaches in sparkleIndices.
     */
    private int viewCount = 3;
    /**
     * Set by every sticker touch event and cleared on ACTION_UP. longPressTimer shows the delete
     * dialog only if the flag is still set when its second runs out.
     */
    boolean deletePending = true;
    /**
     * The first press of the text button opens the text editor. Later presses show the text tool
     * bar instead.
     */
    boolean firstText = true;
    /**
     * Ids handed to stickers, counting up from 1, so the drag handler can find each sticker again
     * with findViewById.
     */
    private int nextViewId = 1;
    private ProgressDialog progressDialog;
    /**
     * Overlay text size. TextSizeListener writes progress + 20, and textClick sets that slider's
     * start to textSize - 20.
     */
    int textSize = 30;
    private SeekBar sparkleSeekBar;
    private SeekBar stickerSeekBar;
    private DrawingView drawView; //drawing view
    private ImageView topView; //top view image
    /**
     * Raised by addSticker and lowered by the delete dialog.
     */
    private int stickerCount;
    private com.a.a.a libHelper;
    private ImageGalleryAdapter frameAdapter;
    private ImageGalleryAdapter sparkleAdapter;
    /**
     * Index 0 is no_frame. Frame gallery position 0 hides the background image instead of drawing
     * this resource.
     */
    public int[] frameIds = {R.drawable.no_frame, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6,
            R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12,
            R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18,
            R.drawable.frame_19, R.drawable.frame_20};

    /**
     * Sticker gallery positions index this array directly. Clicks on positions past its end are
     * ignored.
     */
    public int[] stickerResIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
            R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12,
            R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16,
            R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
            R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
            R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28,
            R.drawable.sticker_29, R.drawable.sticker_30, R.drawable.sticker_31, R.drawable.sticker_32,
            R.drawable.sticker_33, R.drawable.sticker_34, R.drawable.sticker_35, R.drawable.sticker_36,
            R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39, R.drawable.sticker_40};

    /**
     * Indexed directly by the sparkle gallery's click position.
     */
    public int[] sparkleResIds = {R.drawable.sparkle_1, R.drawable.sparkle_2, R.drawable.sparkle_3, R.drawable.sparkle_4,
            R.drawable.sparkle_5, R.drawable.sparkle_6, R.drawable.sparkle_7, R.drawable.sparkle_8,
            R.drawable.sparkle_9, R.drawable.sparkle_10, R.drawable.sparkle_11, R.drawable.sparkle_12,
            R.drawable.sparkle_13, R.drawable.sparkle_14, R.drawable.sparkle_15, R.drawable.sparkle_16,
            R.drawable.sparkle_17, R.drawable.sparkle_18, R.drawable.sparkle_19, R.drawable.sparkle_20,
            R.drawable.sparkle_21, R.drawable.sparkle_22, R.drawable.sparkle_23, R.drawable.sparkle_24,
            R.drawable.sparkle_25};
    /**
     * Highlighted thumbnails at the same positions as effectThumbs. The effect gallery swaps
     * between the two arrays to mark the chosen effect.
     */
    int[] effectThumbsSelected = {R.drawable.effect_0s, R.drawable.effect_1s, R.drawable.effect_2s, R.drawable.effect_3s,
            R.drawable.effect_4s, R.drawable.effect_5s, R.drawable.effect_6s, R.drawable.effect_7s, R.drawable.effect_8s,
            R.drawable.effect_9s};
    public int[] effectThumbs = {R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
            R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7,
            R.drawable.effect_8, R.drawable.effect_9};
    /**
     * Asset file names, in the same order as fontNames. FontItemListener loads fontFiles[pos] for
     * the clicked list row.
     */
    String[] fontFiles = {"BABYBLOC.ttf",
            "batmfa__.ttf",
            "BrannbollFet.ttf",
            "CaviarDreams.ttf",
            "chinrg__.ttf",
            "Jester.ttf",
            "Joshe Original.ttf",
            "Korean_Calligraphy.ttf",
            "SimpleLife.ttf",
            "USDeclaration.ttf",
            "CALPHI_T.ttf",
            "CHERI___.ttf",
            "FLORALIE.ttf",
            "gisele.ttf",
            "GoodFoot.ttf",
            "HaloHandletter.ttf",
            "Hand writing Mutlu.ttf",
            "handsean.ttf",
            "ihatcs.ttf",
            "josheoriginal.ttf",
            "Wildflowers and Wings.ttf",
            "OTTTRIAL.ttf",
            "SimpleLife.ttf",
            "tabitha.ttf",
            "MyLuckyPenny.ttf"};

    String[] fontSizes = {"20", "22", "24", "24", "26", "28", "30", "32", "34", "36", "38", "40"};
    /**
     * Labels shown in the font list, one for each entry of fontFiles and in the same order.
     */
    String[] fontNames = {"BABYBLOC", "batmfa", "BrannbollFet", "CaviarDreams", "chinrg", "Jester", "Joshe Original", "Korean_Calligraphy", "SimpleLife",
            "USDeclaration", "CALPHI_T", "CHERI", "FLORALIE", "gisele", "GoodFoot", "HaloHandletter", "Hand writing Mutlu", "handsean", "ihatcs",
            "josheoriginal", "Wildflowers and Wings", "OTTTRIAL", "simplelife", "tabitha", "MyLuckyPenny"};

    /**
     * The mainLayout child index recorded for each sparkle, in stamping order. The eraser removes
     * the last entry and its view; the sticker delete dialog shifts down the entries above a
     * removed sticker.
     */
    List<Integer> sparkleIndices;
    private HorizontalScrollView bottomScroll;
    private boolean firstPaint = true;
    private LinearLayout outerLayout;
    /**
     * Next horizontal scroll offset computed by autoScrollStep.
     */
    private int scrollPos;
    /**
     * The bottom bar's measured width minus 512. For example, a width of 1200 gives 688, and
     * autoScrollStep wraps back to 0 on reaching it.
     */
    private int scrollLimit;
    /**
     * Non-null only while auto-scroll runs. startAutoScroll checks this to avoid starting a second
     * timer.
     */
    private Timer scrollTimer;
    private TimerTask scrollTask;
    /**
     * Side length of each new sparkle. The sparkle slider sets it to progress + 50 (50 to 150);
     * the default of 120 matches the slider's start at 70.
     */
    private int sparkleSize = 120;
    private ColorPickerView colorPicker; /*colour picker for doodling*/
    private DoodleBar doodleBar; /*doodle menu bar*/
    private com.libefx.core.a effectEngine;
    private StartAppAd startAppAd;
    /**
     * One-second timer started on each sticker touch-down. The drag code cancels it once the
     * finger moves more than 10 pixels, so only a held, mostly still press reaches onFinish.
     */
    final CountDownTimer longPressTimer = new CountDownTimer(1000, 1000) {

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // If the finger was lifted before the second passed, ACTION_UP has already cleared
            // deletePending and no dialog appears.
            if (deletePending) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditActivity.this);
                alertDialogBuilder.setMessage("Delete this sticker?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Stickers are never entered in sparkleIndices, but the sparkles
                                // recorded above the removed sticker move down one index.
                                int removedIndex = mainLayout.indexOfChild(selectedView);
                                mainLayout.removeView(selectedView);
                                for (int i = 0; i < sparkleIndices.size(); i++)
                                    if (sparkleIndices.get(i) > removedIndex)
                                        sparkleIndices.set(i, sparkleIndices.get(i) - 1);
                                // Both counters drop by one to balance the increments made in
                                // addSticker.
                                stickerCount--;
                                viewCount--;
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                cancel();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog cannot be cancelled by the user. The effect gallery shows it and
        // dismisses it itself.
        super.onCreate(savedInstanceState);
        //setup wait dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("applying effect...");
        progressDialog.setCancelable(false);
        effectEngine = new com.libefx.core.a(this);
        libHelper = new com.a.a.a(this);
        startAppAd = new StartAppAd(this);
        startAppAd.showAd();
        startAppAd.loadAd();
        // The screen size is read first because the gallery margins and the doodle bar sizes below
        // are derived from screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R.layout.activity_edit);

        // The activity handles all of these buttons in onClick, which switches on the view id.
        findViewById(R.id.framebtn).setOnClickListener(this);
        findViewById(R.id.decorate).setOnClickListener(this);
        findViewById(R.id.paintbtn).setOnClickListener(this);
        findViewById(R.id.filter).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.main_relativeView);
        bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_linear);
        outerLayout = (LinearLayout) findViewById(R.id.horiztonal_outer_layout_id);
        // Any touch on the bottom bar stops auto-scroll. Returning false lets the scroll view
        // still handle the touch itself.
        bottomScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopAutoScroll();
                return false;
            }
        });
        outerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removed first so the scroll limit is computed, auto-scroll started and the text
                // placer set up only once, after the first layout gives outerLayout a measured
                // width and topView its height.
                outerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateScrollLimit();
                startAutoScroll();
                new TextPlacer(overlayText, topView.getHeight(), imageView).place();
            }
        });

        // Each gallery gets its own adapter, told apart by the second argument: 1 for stickers, 0
        // for sparkles and 3 for frames; the effect gallery below uses 2.
        stickerAdapter = new ImageGalleryAdapter(this, 1);
        sparkleAdapter = new ImageGalleryAdapter(this, 0);
        frameAdapter = new ImageGalleryAdapter(this, 3);

        sparkles = new ArrayList<SparkleItem>();
        sparkleIndices = new ArrayList<Integer>();
        stickerSeekBar = (SeekBar) findViewById(R.id.sticker_seekBar);
        // Both size sliders run 0 to 100 and start at 70. The listener is attached after
        // setProgress, so this first value does not go through onProgressChanged.
        stickerSeekBar.setMax(100);
        stickerSeekBar.setProgress(70);
        stickerSeekBar.setOnSeekBarChangeListener(this);
        sparkleSeekBar = (SeekBar) findViewById(R.id.sparkleseekBar);
        sparkleSeekBar.setMax(100);
        sparkleSeekBar.setProgress(70);
        sparkleSeekBar.setOnSeekBarChangeListener(this);
        topView = (ImageView) findViewById(R.id.top_view);
        overlayText = (TextView) findViewById(R.id.text_view);
        overlayText.setTextSize(textSize);
        overlayText.setTextColor(Color.WHITE);
        // Black at alpha 100 of 255, offset 3 pixels right and down. The same shadow is used for
        // the editor text and in FontItemListener.
        int shadowColor = Color.argb(100, 0, 0, 0);
        overlayText.setShadowLayer(.01f, 3, 3, shadowColor);
        app = (FrameMagic) getApplication();
        // Example: frame size 480 gives 740, and the next line turns that into (int) (740 * 1.2 /
        // 180) = 4.
        frameUnit = 260 + app.getFrameSize();
        frameUnit = (int) (frameUnit * 1.2f / 180);
        // For frames of 240 or less, topView is hidden. The sparkle and text placement subtract
        // topView's height.
        if (app.getFrameSize() <= 240)
            findViewById(R.id.top_view).setVisibility(View.GONE);
        // originalBitmap and currentBitmap start as the same object. The effect gallery relies on
        // this to avoid recycling the original.
        if (PicResizeActivity.resizedBitmap != null) {
            currentBitmap = PicResizeActivity.resizedBitmap;
            imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setImageBitmap(currentBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            originalBitmap = currentBitmap;
        }
        // The colour picker is added to its container but kept hidden until the paint tool opens.
        colorPicker = new ColorPickerView(this, this);
        ((LinearLayout) findViewById(R.id.colorpicker)).addView(colorPicker);
        findViewById(R.id.colorpicker).setVisibility(View.GONE);
        // Example: a 720-pixel screen gives 144, and DoodleBar receives 144 and 72.
        int margin = screenWidth / 5;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.doodleItems);
        doodleBar = new DoodleBar(this, this, margin, margin / 2);
        linearLayout.addView(doodleBar, 0);

        SeekBar paint_seekBar = (SeekBar) findViewById(R.id.paintseekBar);
        // A maximum of 35 at 0.4 per step in PaintSizeListener gives brush widths from 0 to 14.
        paint_seekBar.setMax(35);
        paint_seekBar.setProgress((int) brushWidth);
        paint_seekBar.setOnSeekBarChangeListener(new PaintSizeListener(this));

        //undo button
        findViewById(R.id.undo).setOnClickListener(this);
        // drawView is stacked above the picture, frame and text children. Stickers and sparkles
        // added later go above it.
        drawView = new DrawingView(this);
        mainLayout.addView(drawView);

        Gallery sparkleGallery = (Gallery) findViewById(R.id.sparkle_gallery);
        sparkleGallery.setAdapter(sparkleAdapter);
        ViewGroup.MarginLayoutParams lp_sparkle = (ViewGroup.MarginLayoutParams) sparkleGallery.getLayoutParams();
        // The left margin is pulled negative by half the screen plus a sixth of the frame. For
        // example, a 720-pixel screen and a 480 frame give -(360 + 80) = -440.
        lp_sparkle.setMargins(-(screenWidth / 2 + app.getFrameSize() / 6), lp_sparkle.topMargin, lp_sparkle.rightMargin, lp_sparkle.bottomMargin);
        // Choosing a sparkle only installs a touch listener on mainLayout. Sparkles are stamped
        // later, when the user touches the picture.
        sparkleGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                drawSparkle(sparkleResIds[position]);

            }

        });

        Gallery frameGallery = (Gallery) findViewById(R.id.frame_gallery);
        frameGallery.setAdapter(frameAdapter);
        ViewGroup.MarginLayoutParams lp_frame = (ViewGroup.MarginLayoutParams) frameGallery.getLayoutParams();
        lp_frame.setMargins(-(screenWidth / 2 + app.getFrameSize() / 6), lp_frame.topMargin, lp_frame.rightMargin, lp_frame.bottomMargin);

        frameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ImageView backgroundImage = (ImageView) findViewById(R.id.background_imageView);
                // Position 0 is the no-frame entry, so the background image is hidden.
                if (position == 0) {
                    backgroundImage.setVisibility(View.GONE);
                } else {
                    try {
                        if (position < frameIds.length) {
                            // The frame image is sized to the square frame, for example 480 by
                            // 480.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(app.getFrameSize(), app.getFrameSize());
                            backgroundImage.setLayoutParams(params);
                            backgroundImage.setVisibility(View.VISIBLE);
                            backgroundImage.setImageResource(frameIds[position]);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        //Effect gallery start
        MyGallery effectGallery = (MyGallery) findViewById(R.id.effect_gallery);
        effectGallery.setAdapter(new ImageGalleryAdapter(this, 2));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) effectGallery.getLayoutParams();
        // Only the left margin is computed here. The top, right and bottom margins are copied from
        // the sparkle gallery's params.
        lp.setMargins(-(screenWidth / 2 + app.getFrameSize() / 6), lp_sparkle.topMargin, lp_sparkle.rightMargin, lp_sparkle.bottomMargin);
        effectGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Remember the highlighted thumbnail so the next click can restore its normal image.
            View lastView = null;
            int lastPosition = 0;

            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                //not for default style
                if (position != 0) {
                    progressDialog.show();
                }
                effectEngine.a(position);
                // The previous result is recycled only when it is not the original, which later
                // effects still need. System.gc() is requested before a new full-size bitmap is
                // made.
                if (originalBitmap != currentBitmap)
                    currentBitmap.recycle();
                System.gc();
                // Each effect is applied to originalBitmap, so effects do not stack. For example,
                // choosing position 3 and then 5 leaves only the result of 5.
                currentBitmap = com.libefx.core.a.a[position].a(originalBitmap);

                imageView.setImageBitmap(currentBitmap);
                // Restore the previously highlighted thumbnail to its normal image before
                // highlighting the new one.
                if (lastView != null) {
                    ((ImageView) lastView).setImageResource(effectThumbs[lastPosition]);
                    lastView.invalidate();
                }
                // Notify the selected item
                ((ImageView) view).setImageResource(effectThumbsSelected[position]);
                view.invalidate();
                lastView = view;
                lastPosition = position;
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        });

        Gallery stickerGallery = (Gallery) findViewById(R.id.sticker_gallery);
        stickerGallery.setAdapter(stickerAdapter);
        ViewGroup.MarginLayoutParams lp_sticker = (ViewGroup.MarginLayoutParams) stickerGallery.getLayoutParams();
        lp_sticker.setMargins(-(screenWidth / 2 + app.getFrameSize() / 6), lp_sticker.topMargin, lp_sticker.rightMargin, lp_sticker.bottomMargin);
        stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.i("nik", "sticker");
                // Clicks on positions beyond the 40 sticker resources are ignored.
                if (position < stickerResIds.length) addSticker(stickerResIds[position]);
            }
        });
        ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_onclick);
        sparkleGallery.setVisibility(View.VISIBLE);
        findViewById(R.id.background_imageView).setVisibility(View.VISIBLE);
        findViewById(R.id.eraser).setOnClickListener(this);

    }

    /**
     * This must run after layout, as onGlobalLayout does. Before layout the measured width is 0,
     * the limit becomes -512, and every autoScrollStep resets the bar to 0.
     */
    public final void updateScrollLimit() {
        scrollLimit = outerLayout.getMeasuredWidth() - 512;
    }

    // moves the bottom bar one pixel further, wrapping back to the start at the limit
    public final void autoScrollStep() {
        scrollPos = bottomScroll.getScrollX() + 1;
        // Example with a limit of 688: offsets climb 1, 2, ..., 687, and the step that reaches 688
        // jumps back to 0.
        if (scrollPos >= scrollLimit) {
            scrollPos = 0;
        }
        bottomScroll.scrollTo(scrollPos, 0);
    }

    /**
     * Scrolls one step every 30 ms after a 30 ms delay. The TimerTask runs on the timer's own
     * thread, so each step is posted to the UI thread with runOnUiThread, because views may only
     * be changed there.
     */
    public final void startAutoScroll() {
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            final Runnable refresh = new Runnable() {
                public void run() {
                    autoScrollStep();
                }
            };

            // Any leftover task is cancelled before it is replaced, so only one task feeds
            // autoScrollStep.
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }

            scrollTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(refresh);
                }
            };

            scrollTimer.schedule(scrollTask, 30, 30);
        }
    }

    /**
     * Timer.cancel discards the scheduled task. Clearing the field lets startAutoScroll create a
     * new timer later.
     */
    public final void stopAutoScroll() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sticker case reads these preferences.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        int id = v.getId();
        switch (id) {
            case R.id.undo:
                drawView.undo();
                break;
            // Only the most recent sparkle is removed, at its recorded child index; when no
            // sparkles are left, nothing happens. viewCount drops to balance the increment made
            // when the sparkle was stamped.
            case R.id.eraser:
                int sparkleCount = sparkleIndices.size();
                if (sparkleCount > 0) {
                    mainLayout.removeViewAt(sparkleIndices.get(sparkleCount - 1));
                    sparkleIndices.remove(sparkleCount - 1);
                    viewCount--;
                    mainLayout.invalidate();
                }
                break;
            // Decorate is the only button here that clears overlayActive, which lets drawSparkle's
            // touch listener stamp sparkles again.
            case R.id.decorate:
                stopAutoScroll();
                overlayActive = false;
                stickerTouch = false;
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_onclick);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                findViewById(R.id.sparkle_gallery).setVisibility(View.VISIBLE);

                findViewById(R.id.slider_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                mode = Mode.CANCEL;
                break;
            case R.id.framebtn:
                stopAutoScroll();
                findViewById(R.id.frame_gallery).setVisibility(View.VISIBLE);
                // Setting overlayActive stops touches on the picture from stamping sparkles while
                // frames are being chosen.
                overlayActive = true;
                stickerTouch = false;
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_onclick);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                mode = Mode.CANCEL;
                break;
            case R.id.paintbtn:
                stopAutoScroll();
                overlayActive = true;
                stickerTouch = false;
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_onclick);
                findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);

                // drawView is enabled and initialised only on the first paint press. Later presses
                // just show the paint panels again.
                if (firstPaint) {
                    drawView.drawingEnabled = true;
                    drawView.init();
                    firstPaint = false;
                }
                findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);
                findViewById(R.id.doodleItems).setVisibility(View.VISIBLE);
                mode = Mode.DOODLE;
                // The colour picker is reset and activated each time the paint tool opens.
                colorPicker.reset();
                colorPicker.active = true;
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                break;
            case R.id.filter:
                stopAutoScroll();
                overlayActive = true;
                stickerTouch = false;
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_onclick);
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                mode = Mode.CANCEL;
                findViewById(R.id.effect_gallery).setVisibility(View.VISIBLE);
                break;
            case R.id.text:
                stopAutoScroll();
                overlayActive = true;
                stickerTouch = false;
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_onclick);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                mode = Mode.CANCEL;
                // The first text press opens the editor and styles the edit field with a white,
                // shadowed, size-32 look. Later presses only show the text tool bar.
                if (firstText) {
                    findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
                    findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
                    EditText editText = (EditText) findViewById(R.id.edit_text);
                    editText.setVisibility(View.VISIBLE);
                    int shadowColor = Color.argb(100, 0, 0, 0);
                    editText.setShadowLayer(.01f, 3, 3, shadowColor);
                    editText.invalidate();
                    editText.setTextColor(Color.WHITE);
                    editText.setTextSize(32);
                    firstText = false;
                } else findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
                break;
            case R.id.sticker:
                stopAutoScroll();
                overlayActive = true;
                stickerTouch = true;
                //first time use message
                if (!settings.getBoolean("first_time", false)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("first_time", true);
                    editor.commit();
                    findViewById(R.id.sticker_tutorial).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                    ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                    ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                    ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_onclick);
                    ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                    ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                    ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                    findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
                    findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                    findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                    findViewById(R.id.slider_layout).setVisibility(View.GONE);
                    findViewById(R.id.sticker_slider_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
                    findViewById(R.id.colorpicker).setVisibility(View.GONE);
                    findViewById(R.id.doodleItems).setVisibility(View.GONE);
                    mode = Mode.CANCEL;
                    findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                    findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                }
                break;
            case R.id.done:
                // Every tool panel is hidden before the snapshot is taken.
                stopAutoScroll();
                stickerTouch = false;
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_onclickl);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                View layout = findViewById(R.id.main_relativeView);
                // Measuring with EXACTLY specs from the layout params and laying out at 0,0 gives
                // the layout its declared size before it is drawn.
                layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layout.getLayoutParams().height, View.MeasureSpec.EXACTLY));
                layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                // The bitmap is square, with getWidth() used for both sides. RGB_565 stores 2
                // bytes per pixel and no alpha.
                Bitmap bt = Bitmap.createBitmap(layout.getWidth(), layout.getWidth(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bt);
                layout.draw(canvas);
                resultBitmap = bt;
                if (resultBitmap != null) {
                    try {
                        startActivity(new Intent(this, FinalActivity.class));
                        startAppAd.showAd();
                        startAppAd.loadAd();
                        // finish() is called after FinalActivity starts, so back from the result
                        // screen does not return to this editor.
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                    } catch (Exception e) {
                    }
                }
                break;
            // Dismisses the sticker tutorial and enters the sticker tool state, as a later sticker
            // press would.
            case R.id.close_btn:
                findViewById(R.id.sticker_tutorial).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
                ((ImageView) findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_onclick);
                ((ImageView) findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
                ((ImageView) findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
                ((ImageView) findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
                ((ImageView) findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
                ((ImageView) findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
                findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
                findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
                findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
                findViewById(R.id.effect_gallery).setVisibility(View.GONE);
                findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
                findViewById(R.id.slider_layout).setVisibility(View.GONE);
                findViewById(R.id.sticker_slider_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.doodleItems).setVisibility(View.GONE);
                findViewById(R.id.frame_gallery).setVisibility(View.GONE);
                mode = Mode.CANCEL;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears ImageGalleryAdapter's shared static cache on every pause.
        ImageGalleryAdapter.cache.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means a screen that leaves the foreground is not kept, and returning
        // later starts a fresh activity.
        finish();
    }

    //update colour
    public final void refreshDoodleColor() {
        selectedColor = colorPicker.getColor();
        doodleBar.setColor(selectedColor);
    }

    /**
     * Adds a sticker of stickerSize at the top left of mainLayout and attaches its own
     * drag-and-long-press touch handler. The sticker size is read only here, so moving the slider
     * does not resize stickers already placed.
     */
    final void addSticker(int res) {

        stickerCount++;
        ImageView newSticker = new ImageView(this);
        newSticker.setBackgroundResource(res);
        // The id lets the drag handler find this view again with findViewById.
        newSticker.setId(nextViewId);
        nextViewId++;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(stickerSize, stickerSize);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        mainLayout.addView(newSticker, lp);
        viewCount++;
        newSticker.setOnTouchListener(new View.OnTouchListener() {
            // Per-sticker drag state: the raw touch point and the margins captured at ACTION_DOWN.
            float startX, startY;
            int lastLeftMargin, lastTopMargin;
            float newLeft, newTop;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //code for dragging
                if (stickerTouch) {
                    selectedView = v;
                    // deletePending is set on every event, including moves. Only ACTION_UP clears
                    // it before longPressTimer checks it.
                    deletePending = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            startX = event.getRawX();
                            startY = event.getRawY();
                            lastLeftMargin = lParams.leftMargin;
                            lastTopMargin = lParams.topMargin;
                            longPressTimer.start();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            ImageView stickerView = (ImageView) findViewById(v.getId());
                            // The new params are copied from the current ones, so the sticker
                            // keeps its width and height.
                            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(stickerView.getLayoutParams());
                            int centerX = (int) event.getRawX();
                            int centerY = (int) event.getRawY();
                            // The offset is measured in raw screen pixels from the touch-down
                            // point.
                            float xPxl = (centerX - startX);
                            float yPxl = (centerY - startY);
                            // Moving more than 10 pixels on either axis cancels the delete timer.
                            // For example, a 12-pixel drag to the right cancels it, while a
                            // 6-pixel jitter does not.
                            if (Math.abs(xPxl) > 10 || Math.abs(yPxl) > 10) {
                                longPressTimer.cancel();
                            }
                            // New position = margins at touch-down + finger offset. For example,
                            // margin 50 and a drag of +30 give 80.
                            newLeft = lastLeftMargin + xPxl;
                            newTop = lastTopMargin + yPxl;

                            //checking the borders
                            if (newLeft + stickerView.getWidth() > app.getFrameSize()) {
                                newLeft = app.getFrameSize() - stickerView.getWidth();
                            }
                            if (newTop + stickerView.getHeight() > app.getFrameSize()) {
                                newTop = app.getFrameSize() - stickerView.getHeight();
                            }
                            if (newLeft <= 0) {
                                newLeft = 0;
                            }
                            if (newTop <= 0) {
                                newTop = 0;
                            }


                            relParams.leftMargin = (int) newLeft;
                            relParams.topMargin = (int) newTop;
                            stickerView.setLayoutParams(relParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            deletePending = false;
                            break;
                    }

                }
                // Returning true keeps the rest of the gesture coming to this sticker.
                return true;
            }

        });

    }


    /**
     * Replaces mainLayout's touch listener with one that stamps resId. Each gallery pick replaces
     * the previous listener, so only the latest sparkle image is stamped.
     */
    final void drawSparkle(final int resId) {
        Log.i("check", "draw spark");
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;

            public boolean onTouch(View v, MotionEvent event) {
                // While overlayActive is set, nothing is stamped, but the touch is still consumed.
                if (!overlayActive) {
                    Log.i("check", "draw spark on touch");
                    float curX = event.getX();
                    float curY = event.getY();
                    final ImageView sparkleView = new ImageView(EditActivity.this);
                    sparkleView.setImageResource(resId);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sparkleSize, sparkleSize);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Margins centre the sparkle on the raw touch point, with topView's
                            // height subtracted from y. For example, size 120, raw (300, 500) and
                            // topView 100 give left 240 and top 340.
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();

                            // startX and startY are taken before the clamps below. They are the
                            // spacing origin for ACTION_MOVE.
                            startX = (int) rawX - sparkleSize / 2;
                            startY = (int) rawY - (topView.getHeight() + sparkleSize / 2);
                            // Keeps rawX + size within the frame. For example, a frame of 480,
                            // size 120 and rawX 400 give 520, so rawX becomes 360 and the left
                            // margin 300.
                            if ((sparkleSize + rawX) > app.getFrameSize())
                                rawX = app.getFrameSize() - sparkleSize;

                            // The same bound applies to y, measured after removing topView's
                            // height.
                            if (rawY - topView.getHeight() + sparkleSize > app.getFrameSize())
                                rawY = app.getFrameSize() + topView.getHeight() - sparkleSize;


                            lp.setMargins((int) rawX - sparkleSize / 2, (int) rawY - (topView.getHeight() + sparkleSize / 2), 0, 0);
                            SparkleItem sparkle = new SparkleItem();
                            sparkle.setView(sparkleView);
                            sparkle.setWidth(sparkleSize);
                            sparkle.setHeight(sparkleSize);
                            sparkle.setLeft((int) rawX - sparkleSize / 2);
                            sparkle.setTop((int) rawY - (topView.getHeight() + sparkleSize / 2));
                            sparkles.add(sparkle);

                            // viewCount is raised before the view is added, and that raised value
                            // is what sparkleIndices records.
                            viewCount++;
                            mainLayout.addView(sparkleView, lp);
                            mainLayout.invalidate();
                            sparkleIndices.add(viewCount);
                            break;
                        case MotionEvent.ACTION_UP:

                            // Lifting the finger also clears the deletePending flag that stickers
                            // use.
                            deletePending = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A drag leaves a trail of sparkles spaced by distance instead of by
                            // event count.
                            int centerX = (int) (event.getRawX());
                            int centerY = (int) (event.getRawY());

                            int left = centerX - sparkleSize / 2;
                            int top = centerY - (topView.getHeight() + sparkleSize / 2);


                            double dist = Math.sqrt(Math.pow((left - startX), 2) + Math.pow((top - startY), 2));
                            dist = (int) dist;
                            // Minimum spacing between stamps. For example, size 120 gives (int)
                            // (85.7 + 5) = 90, so a new sparkle appears once the centre is more
                            // than 90 pixels from the last stamp.
                            int minSpacing = (int) (sparkleSize / 1.4 + 5);
                            if (dist > minSpacing) {
                                Log.d("hp", "inside if condition .." + sparkleView.getHeight());

                                final ImageView nextSparkleView = new ImageView(EditActivity.this);
                                nextSparkleView.setImageResource(resId);
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(sparkleSize, sparkleSize);
                                // A stamp that would cross the frame's right or bottom edge is
                                // skipped. startX and startY stay unchanged, so the next move is
                                // measured from the last placed sparkle.
                                if ((centerX + sparkleSize) > app.getFrameSize() || (centerY - topView.getHeight() + sparkleSize) > app.getFrameSize())
                                    break;
                                lp2.setMargins((centerX - sparkleSize / 2), (centerY - (topView.getHeight() + sparkleSize / 2)), 0, 0);
                                SparkleItem nextSparkle = new SparkleItem();
                                nextSparkle.setView(nextSparkleView);
                                nextSparkle.setWidth(sparkleSize);
                                nextSparkle.setHeight(sparkleSize);
                                nextSparkle.setLeft(centerX - sparkleSize / 2);
                                nextSparkle.setTop(centerY - (topView.getHeight() + sparkleSize / 2));

                                sparkles.add(nextSparkle);
                                viewCount++;
                                mainLayout.addView(nextSparkleView, lp2);
                                mainLayout.invalidate();
                                sparkleIndices.add(viewCount);
                                // The new stamp becomes the origin for the next distance check.
                                startX = centerX - sparkleSize / 2;
                                startY = centerY - (topView.getHeight() + sparkleSize / 2);
                            }
                            break;
                    }

                }
                return true;
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the text editor if it is open. Otherwise it asks for confirmation
        // before finishing.
        if (findViewById(R.id.text_smily_inner_layout).getVisibility() == View.VISIBLE)
            findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Are you sure you want to Quit?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Handles the buttons of the text tool bar: edit, colour, font and size.
     */
    public void textClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn: {
                findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
                ImageView topViewImage = (ImageView) findViewById(111);
                if (topViewImage != null) topViewImage.setVisibility(View.INVISIBLE);

                findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.edit_text).setVisibility(View.VISIBLE);
            }
            break;

            case R.id.color_btn:
                // The dialog starts at defaultColor, and ColorPickListener receives the colour the
                // user picks.
                ColorPickListener colorListener = new ColorPickListener(this);
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, defaultColor, colorListener);
                dialog.show();
                break;
            case R.id.font_btn:
                LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View fontList = factory.inflate(R.layout.font_list, null, false);
                ListView lv = (ListView) fontList.findViewById(R.id.id_list_view);
                lv.setAdapter(new FontListAdapter(this, fontFiles, fontNames));
                lv.setTextFilterEnabled(true);
                lv.setCacheColorHint(0);
                lv.requestFocus(0);
                // The font list opens in a full-screen translucent dialog anchored at the top
                // left. The dialog is passed to FontItemListener so a pick can close it.
                Dialog d = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                d.setTitle("Select Font");
                d.setContentView(fontList);
                d.setCancelable(true);
                WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
                wmlp.gravity = Gravity.TOP | Gravity.LEFT;
                d.show();
                lv.setOnItemClickListener(new FontItemListener(this, d));
                break;
            case R.id.size_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Adjust Text Size");
                // The slider spans 0 to 35, which TextSizeListener maps to sizes 20 to 55. Its
                // start is textSize - 20; for example, the default 30 starts it at 10.
                SeekBar seek = new SeekBar(this);
                seek.setMax(35);
                seek.setProgress(textSize - 20);
                seek.setOnSeekBarChangeListener(new TextSizeListener(this));
                builder.setView(seek);
                // The size is applied live while sliding, so Ok only closes the dialog.
                builder.setNegativeButton("Ok", new DismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    /**
     * Handles the text editor's bar: text_btn opens the keyboard on the edit field, and done_btn
     * copies the typed text onto the picture.
     */
    public void smilyBarClick(View view) {
        switch (view.getId()) {
            case R.id.text_btn: {
                findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
                findViewById(R.id.text_btn).setBackgroundResource(R.drawable.text_b_selected);
                EditText editText = (EditText) findViewById(R.id.edit_text);
                editText.setCursorVisible(true);
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.showSoftInput(editText, 0);

            }
            break;


            case R.id.done_btn:
                findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_selected);
                findViewById(R.id.text_btn).setBackgroundResource(R.drawable.text_b_normal);

                // Closing the editor shows the text tool bar again, so colour, font and size can
                // be changed on the placed text.
                findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
                findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
                if (view != null)
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The overlay shows the editor's current text and is made visible, even if it was
                // hidden before.
                overlayText.setText(((EditText) findViewById(R.id.edit_text)).getText());
                overlayText.invalidate();
                overlayText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The sizes are read only when a sparkle or sticker is created, so the sliders affect only
        // items added afterwards.
        switch (seekBar.getId()) {
            case R.id.sparkleseekBar:

                // Example: progress 70 gives 120. The full range is 50 to 150.
                sparkleSize = progress + 50;
                break;
            case R.id.sticker_seekBar:
                // Example: progress 70 gives 140. The full range is 70 to 170.
                stickerSize = progress + 70;
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroy() {
        // Cancelling both the task and the timer stops further scroll steps from being posted
        // after the activity is destroyed.
        if (scrollTask != null) scrollTask.cancel();
        if (scrollTimer != null) scrollTimer.cancel();
        scrollTask = null;
        scrollTimer = null;
        super.onDestroy();
    }

    /**
     * Tool state kept in the static mode field. This class sets only DOODLE and CANCEL.
     */
    public enum Mode {CHANGEIMAGE, DOODLE, CANCEL}
}
