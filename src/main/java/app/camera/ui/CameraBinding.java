/*
 * Inflates the camera screen's layout and gathers its views into one object of public final
 * fields, in the ViewBinding manner. The static inflate inflates the layout with no parent and
 * looks up each required view by a literal id. It throws NullPointerException naming the first id
 * it cannot find, then passes the found views, in a fixed order, to the constructor. The
 * constructor stores each view under a numbered field and copies some of them into extra named
 * fields that hold the same objects. It then finds a second set of views through R ids with
 * requireView, which fails the same way. No field changes after construction.
 */
package app.camera.ui;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norberel.app.R;
import com.norberel.app.ui.GridView;

import androidx.viewbinding.ViewBindings;

import np.NPFog;

/**
 * Every field holds a strong reference into the inflated tree, so whatever keeps a binding keeps
 * all of those views, and through them their Context, reachable. A binding comes from inflate or
 * from the public constructor. Either way the constructor's R-id lookups run against its first
 * argument, so a hand-built instance still needs a root that contains every view the requireView
 * calls ask for.
 */
public final class CameraBinding {

    /**
     * The root of the inflated tree. getRoot returns it, root and rootLayout hold it again, and
     * each requireView call in the constructor searches below it, so handing in a different tree
     * changes what all the named lookups find.
     */
    public final ConstraintLayout constraintLayout1;
    /**
     * Positional fields end in a running number, 1 through 205, that follows the constructor's
     * parameter order and the order in which inflate finds the views. The number says where a view
     * sits in that sequence, not what it is for. Many neighbouring fields share a type, so a slip
     * in that order compiles and silently binds the wrong view.
     */
    public final LinearLayout linearLayout2, linearLayout3;
    /**
     * These fields receive views that inflate has cast to Button, and the cast also accepts
     * subclasses such as MaterialButton. A layout that puts a non-Button at one of these ids
     * throws ClassCastException during inflate, before any binding exists.
     */
    public final Button button4, button5, button6, button7, button8, button9;
    /**
     * ImageButton extends ImageView, not Button, so these fields and the Button fields cannot
     * trade views. An id moved from one kind to the other in the layout fails the cast in inflate.
     */
    public final ImageButton imageButton10, imageButton11;
    public final Button button12, button13;
    /**
     * TextView is the superclass of Button, so a Button placed at this id would still pass the
     * TextView cast. The Button fields, by contrast, reject a plain TextView.
     */
    public final TextView textView14;
    /**
     * Held as the Material Components card class, so callers can reach card-specific setters such
     * as stroke colour without a cast. A plain FrameLayout, or a CardView that is not a
     * MaterialCardView, fails the cast in inflate.
     */
    public final MaterialCardView materialCardView15;
    public final Button button16, button17, button18, button19, button20, button21, button22, button23;
    public final TextView textView24, textView25;
    public final Button button26, button27, button28, button29, button30, button31, button32, button33, button34, button35;
    /**
     * A second MaterialCardView. Like materialCardView15, no named field is assigned from it in
     * the constructor.
     */
    public final MaterialCardView materialCardView36;
    public final Button button37, button38, button39, button40, button41, button42;
    /**
     * The constructor also publishes textView43 as auditSweepButton, while textView44 gets no
     * named twin.
     */
    public final TextView textView43, textView44;
    /**
     * A run of ImageButtons found at consecutive literal ids. None of them is copied into a named
     * field by the constructor, so callers reach them by these numbered names.
     */
    public final ImageButton imageButton45, imageButton46, imageButton47, imageButton48, imageButton49, imageButton50, imageButton51;
    public final Button button52, button53, button54;
    public final ImageButton imageButton55, imageButton56, imageButton57, imageButton58, imageButton59;
    public final Button button60, button61, button62, button63, button64, button65, button66, button67, button68, button69;
    public final Button button70, button71, button72, button73, button74, button75, button76, button77, button78, button79;
    public final Button button80, button81, button82, button83, button84, button85, button86, button87;
    /**
     * Typed as MaterialButton rather than Button. MaterialButton extends Button through
     * AppCompatButton, but inflate casts to the narrower class, so a plain Button at any of these
     * three ids fails the cast even though it would satisfy the Button fields around it.
     */
    public final MaterialButton materialButton88, materialButton89, materialButton90;
    public final Button button91, button92, button93, button94, button95, button96;
    public final ImageButton imageButton97, imageButton98, imageButton99;
    /**
     * The constructor copies linearLayout106 into dialContainerHorizontal. The other layouts in
     * this row keep just their numbered names.
     */
    public final LinearLayout linearLayout100, linearLayout101, linearLayout102, linearLayout103, linearLayout104, linearLayout105, linearLayout106, linearLayout107, linearLayout108;
    /**
     * Three different scroll containers. NestedScrollView comes from androidx.core and takes part
     * in nested scrolling, while ScrollView and HorizontalScrollView are platform classes. None is
     * a subclass of another, so the casts in inflate do not let one stand in for another.
     */
    public final ScrollView scrollView109;
    public final HorizontalScrollView horizontalScrollView110;
    public final NestedScrollView nestedScrollView111;
    /**
     * Kept as plain View because its lookup in inflate has no cast, so any view class at that id
     * satisfies it. The constructor also exposes this object as focusRing.
     */
    public final View view112;
    /**
     * Also published as focusIndicator. A LinearLayout is required here, so a FrameLayout or other
     * container at this id fails inflate.
     */
    public final LinearLayout linearLayout113;
    /**
     * The GL surface, which the constructor exposes under three more names: glPreviewView,
     * previewGlView and previewSurface.
     */
    public final GLSurfaceView glSurfaceView114;
    public final LinearLayout linearLayout115, linearLayout116;
    /**
     * Six TextViews found at consecutive ids between linearLayout116 and horizontalScrollView123.
     * The constructor copies none of them into a named field.
     */
    public final TextView textView117, textView118, textView119, textView120, textView121, textView122;
    /**
     * Also published as hudScrollView. It is distinct from horizontalScrollView110, which has no
     * alias.
     */
    public final HorizontalScrollView horizontalScrollView123;
    public final TextView textView124, textView125, textView126, textView127;
    /**
     * imageView129 becomes galleryThumbnail, thumbnailImageView, thumbnailView and
     * ivGalleryThumbnail in the constructor, and imageView130 becomes thumbnailOverlay.
     * imageView128 has no named twin.
     */
    public final ImageView imageView128, imageView129, imageView130;
    public final LinearLayout linearLayout131, linearLayout132;
    /**
     * A RelativeLayout with no alias. It is distinct from relativeLayout171 and relativeLayout198,
     * the latter of which carries four named aliases.
     */
    public final RelativeLayout relativeLayout133;
    /**
     * Sixteen LinearLayouts, 134 through 149, that the constructor does not copy into named
     * fields. In inflate, three check-only LinearLayouts are interleaved among them and never
     * reach a field.
     */
    public final LinearLayout linearLayout134, linearLayout135, linearLayout136, linearLayout137, linearLayout138, linearLayout139, linearLayout140, linearLayout141;
    public final LinearLayout linearLayout142, linearLayout143, linearLayout144, linearLayout145, linearLayout146, linearLayout147, linearLayout148, linearLayout149;
    /**
     * The CameraX PreviewView, which the constructor also publishes as previewView and
     * nativePreviewView. It sits alongside the GL surface, and the binding treats the two as
     * separate views.
     */
    public final PreviewView previewView150;
    /**
     * Two ImageButtons found just before the run of pill layouts. They are not aliased.
     */
    public final ImageButton imageButton151, imageButton152;
    /**
     * linearLayout153 through linearLayout164 sit at consecutive ids. The even-numbered ones, 154,
     * 156, 158, 160, 162 and 164, become firstPillLayout through sixthPillLayout. The odd-numbered
     * ones between them keep just their numbered names.
     */
    public final LinearLayout linearLayout153, linearLayout154, linearLayout155, linearLayout156, linearLayout157, linearLayout158;
    public final LinearLayout linearLayout159, linearLayout160, linearLayout161, linearLayout162, linearLayout163, linearLayout164;
    /**
     * This GridView is the app's own class imported from its ui package, not
     * android.widget.GridView. A platform GridView at this id fails the cast in inflate. The
     * constructor also publishes the field as gridOverlay.
     */
    public final GridView gridView165;
    /**
     * Another uncast plain View. Its lookup demands only presence, so the view may be of any
     * class.
     */
    public final View view166;
    /**
     * Three SeekBars. The binding sets no listener, progress or maximum on them, so they carry
     * whatever the layout declares until a caller changes them.
     */
    public final SeekBar seekBar167, seekBar168, seekBar169;
    public final LinearLayout linearLayout170;
    /**
     * A lone RelativeLayout between two LinearLayouts, with no alias.
     */
    public final RelativeLayout relativeLayout171;
    public final LinearLayout linearLayout172, linearLayout173;
    /**
     * Six switches typed as the AppCompat SwitchCompat. A platform Switch at any of these ids
     * fails the cast, because SwitchCompat is not a subclass of it.
     */
    public final SwitchCompat switchCompat174, switchCompat175, switchCompat176, switchCompat177, switchCompat178, switchCompat179;
    /**
     * Among these TextViews, textView183 and textView184 become the bitrate labels in the
     * constructor and textView187 becomes focusLabel. The rest have no alias.
     */
    public final TextView textView180, textView181, textView182, textView183, textView184, textView185, textView186, textView187, textView188;
    /**
     * TextViews found between and after the check-only TextView runs in inflate. None of them is
     * copied into a named field.
     */
    public final TextView textView189, textView190, textView191, textView192, textView193, textView194, textView195, textView196, textView197;
    /**
     * One RelativeLayout published under four more names: valueDial, controlPanel,
     * manualControlsLayout and manualControlPanel.
     */
    public final RelativeLayout relativeLayout198;
    /**
     * Plain Views found without a cast. view203 becomes meterRemainder and view204 becomes
     * meterFill. view199 through view202 have no alias.
     */
    public final View view199, view200, view201, view202, view203, view204;
    /**
     * The last ImageView of the positional set, found at the highest literal id that inflate looks
     * up. It has no alias.
     */
    public final ImageView imageView205;
    /**
     * Names the callers use for views that already have a positional field. Each holds the same
     * view as the field it is assigned from.
     */
    public final ConstraintLayout root, rootLayout;
    /**
     * Three names for glSurfaceView114. GLSurfaceView accepts setRenderer once per view, so a
     * renderer set through one name counts for all three, and a second setRenderer through another
     * name throws IllegalStateException.
     */
    public final GLSurfaceView glPreviewView, previewGlView, previewSurface;
    /**
     * Two names for previewView150. Because both hold the one object, a scale type or surface
     * provider set through one is what the other shows.
     */
    public final PreviewView previewView, nativePreviewView;
    /**
     * Holds gridView165, the app's own GridView, so visibility or drawing changes made through
     * either name affect the same overlay view.
     */
    public final GridView gridOverlay;
    /**
     * focusIndicator, focusRing and focusLabel point at three separate views: the container
     * linearLayout113, the uncast view112 and textView187. Showing one does not show the others.
     */
    public final LinearLayout focusIndicator;
    public final View focusRing;
    public final TextView focusLabel;
    /**
     * Holds horizontalScrollView123, so scrolling it by this name moves the same view that
     * textView124 through textView127 follow in the id order.
     */
    public final HorizontalScrollView hudScrollView;
    /**
     * Six pill rows copied from the even-numbered fields linearLayout154 through linearLayout164.
     * For example, thirdPillLayout is linearLayout158 and sixthPillLayout is linearLayout164.
     */
    public final LinearLayout firstPillLayout, secondPillLayout, thirdPillLayout, fourthPillLayout, fifthPillLayout, sixthPillLayout;
    /**
     * meterFill holds view204 and meterRemainder holds view203, the reverse of their numbering.
     * Swapping the two assignments in the constructor would swap which part of the meter callers
     * resize.
     */
    public final View meterFill, meterRemainder;
    /**
     * thumbnailOverlay is imageView130, a different view from the four gallery-thumbnail names on
     * the next line, which share imageView129. An image set here does not appear there.
     */
    public final ImageView thumbnailOverlay;
    /**
     * Four names for imageView129. A bitmap set through galleryThumbnail is the same one
     * ivGalleryThumbnail reports, and clearing it through any name clears it for all four.
     */
    public final ImageView galleryThumbnail, thumbnailImageView, thumbnailView, ivGalleryThumbnail;
    /**
     * Declared as TextView and filled from textView43. Any View accepts a click listener, so
     * callers can attach one directly, whereas a cast to Button would fail at runtime.
     */
    public final TextView auditSweepButton;
    /**
     * Four names for relativeLayout198. Visibility, alpha or children changed through one of them
     * show through all four, so code that hides valueDial also hides controlPanel.
     */
    public final RelativeLayout valueDial, controlPanel, manualControlsLayout, manualControlPanel;
    /**
     * Holds linearLayout106, one of the layouts in the first run of LinearLayout lookups in
     * inflate.
     */
    public final LinearLayout dialContainerHorizontal;
    /**
     * tvBitrate8Bit holds textView184 and tvBitrate10Bit holds textView183, opposite to their
     * numbering. Text written to tvBitrate8Bit therefore lands in textView184.
     */
    public final TextView tvBitrate8Bit, tvBitrate10Bit;
    /**
     * Holds the same FrameLayout as thumbnailCard, so scaling or animating it through this name
     * moves the thumbnail card itself.
     */
    public final FrameLayout scaledButton;
    /**
     * Views the callers reach by name that have no positional field. They sit at ids named after
     * the field, so they are looked up through R rather than by literal.
     */
    public final RecyclerView videoPreviewRecycler;
    /**
     * Typed as plain View, so any view class at R.id.transitionOverlay passes. progressBar, on the
     * next line, accepts ProgressBar or any subclass of it.
     */
    public final View transitionOverlay;
    public final ProgressBar progressBar;
    /**
     * The capture-related views below are found by R id in the constructor, not in inflate, so a
     * layout missing them passes inflate's literal checks and fails later, inside the constructor.
     */
    public final TextView captureStatusText;
    public final LinearLayout captureOverlay, captureProgressLayout;
    /**
     * Six TextViews looked up by name. Each lookup's failure message names its own entry, so a
     * missing lutLabel reads as a NullPointerException ending in id/lutLabel.
     */
    public final TextView statusText, statusTextSecondary, hudPrimaryText, hudSecondaryText, sceneLabel, lutLabel;
    public final LinearLayout topBar;
    public final TextView tvQualityInfo, tvProfileInfo;
    /**
     * Two Buttons looked up by name. As with the positional fields, a MaterialButton or
     * AppCompatButton at these ids passes, and a plain TextView does not.
     */
    public final Button btnLutToggle, btnBoostedScenario;
    /**
     * Two LinearLayouts whose lookups follow the Buttons. A ConstraintLayout or FrameLayout at
     * either id throws ClassCastException at the assignment in the constructor.
     */
    public final LinearLayout hudContainerPortrait, hudOverlay;
    public final TextView zoomLabel;
    /**
     * Typed as ScrollView, so a NestedScrollView at R.id.menuScrollView fails, because the two
     * classes are unrelated.
     */
    public final ScrollView menuScrollView;
    /**
     * pillColour and pillColourPortrait are ImageButtons, while pillStab and pillStabPortrait on
     * the next line are LinearLayouts. Code that treats pills alike must work through View.
     */
    public final ImageButton pillColour, pillColourPortrait;
    public final LinearLayout menuColourContainer, pillStab, pillStabPortrait, menuStabContainer;
    /**
     * Four Buttons that the menu and dial lookups fill by name. None is an alias of a positional
     * field.
     */
    public final Button btnBasicColour, btnBasicSettings, btnMenuSettingsPortrait, btnDialAutoPortrait;
    /**
     * An ImageView looked up by name. An ImageButton would also pass, since ImageButton extends
     * ImageView.
     */
    public final ImageView ivCameraToggleIcon;
    public final LinearLayout layoutCameraSelector;
    /**
     * Two Buttons, unlike the similarly named ivCameraToggleIcon above, which is an ImageView.
     */
    public final Button btnRearDisplayToggle, switchCameraButton;
    /**
     * Four ImageButtons found by name in a fixed order, first through fourth. Each is a separate
     * lookup, so a missing third one throws before the fourth is searched.
     */
    public final ImageButton firstRotatingButton, secondRotatingButton, thirdRotatingButton, fourthRotatingButton;
    public final LinearLayout sidePanel;
    /**
     * Typed as FrameLayout, and assigned again to scaledButton at the end of the constructor.
     */
    public final FrameLayout thumbnailCard;
    /**
     * Five Buttons looked up one after another. The first of them that is missing names itself in
     * the exception, and the later ones are not searched.
     */
    public final Button photoModeButton, videoModeButton, altModeButton, modeButton, modeToggleButton;
    public final LinearLayout modeOptionsRow;
    /**
     * Five more Buttons found by name, including insectInjectButton, which is used under that name
     * as it stands.
     */
    public final Button focusButton, isoButton, optionsButton, optionsButtonSecondary, insectInjectButton;
    public final LinearLayout modeExtrasRow, optionsPanel;
    /**
     * Three Buttons, among them captureButton and btnRecord. Both are typed as Button, so an
     * ImageButton at either id fails the cast.
     */
    public final Button galleryButton, captureButton, btnRecord;
    public final HorizontalScrollView optionsScroll;
    public final LinearLayout panelView;
    public final Button optimiseButton;
    /**
     * Three SwitchCompat views looked up by name. A platform Switch at these ids fails the cast.
     */
    public final SwitchCompat modeSwitch, settingsSwitch, settingsModeSwitch;
    public final LinearLayout settingsRow;
    /**
     * gridToggle is a SwitchCompat, distinct from gridOverlay, which holds the app's GridView.
     */
    public final SwitchCompat optionSwitch, toggleSwitch, gridToggle;
    public final LinearLayout extraSettingsRow, layoutGridTypeButtons;
    /**
     * Six Buttons in two sets of three, one named for flash and one for image format. Each is
     * looked up on its own in the constructor.
     */
    public final Button btnFlashOff, btnFlashOn, btnFlashTorch, btnFormatJpg, btnFormatPng, btnFormatWebp;
    /**
     * Six Buttons named for tap metering and start mode, found in the order declared here.
     */
    public final Button btnTapMeteringBoth, btnTapMeteringAfOnly, btnTapMeteringAeOnly, btnStartModeLastUsed, btnStartModeVideo, btnStartModePhoto;
    /**
     * Five settings Buttons for photo resolution and processing, looked up in this order.
     */
    public final Button btnSettingsPhotoResOptimised, btnSettingsPhotoResMax, btnSettingsProcAuto, btnSettingsProcInjected, btnSettingsProcCustom;
    public final TextView tvSettingsProcStatus;
    /**
     * Three Buttons named for settings modes. They follow tvSettingsProcStatus in the lookup
     * order.
     */
    public final Button btnSettingsModeAuto, btnSettingsModeDirect, btnSettingsModeLogical;
    /**
     * Two TextViews whose lookups come just before the bitrate rows.
     */
    public final TextView tvStabilizationValue, tvStabilizationValueAlt;
    /**
     * Two LinearLayouts. A missing proxyBitrateRow is reported only after bitrateRow has been
     * found.
     */
    public final LinearLayout bitrateRow, proxyBitrateRow;
    public final HorizontalScrollView settingsScroll;
    /**
     * Two cards typed as MaterialCardView. A plain CardView or FrameLayout at these ids throws
     * ClassCastException in the constructor.
     */
    public final MaterialCardView cardAuto, cardSmart;

    /**
     * Takes one view per positional field, in the order inflate finds them. The parameters are not
     * checked, so a direct caller passing null gets a null field, except for constraintLayout1.
     * Every requireView lookup dereferences that root, so a null there ends in
     * NullPointerException.
     */
    public CameraBinding(ConstraintLayout constraintLayout1,
            LinearLayout linearLayout2, LinearLayout linearLayout3, Button button4,
            Button button5, Button button6, Button button7, Button button8,
            Button button9, ImageButton imageButton10, ImageButton imageButton11,
            Button button12, Button button13, TextView textView14, MaterialCardView materialCardView15,
            Button button16, Button button17, Button button18, Button button19, Button button20,
            Button button21, Button button22, Button button23, TextView textView24, TextView textView25,
            Button button26, Button button27, Button button28, Button button29, Button button30,
            Button button31, Button button32, Button button33, Button button34, Button button35,
            MaterialCardView materialCardView36, Button button37, Button button38, Button button39,
            Button button40, Button button41, Button button42, TextView textView43, TextView textView44,
            ImageButton imageButton45, ImageButton imageButton46, ImageButton imageButton47,
            ImageButton imageButton48, ImageButton imageButton49, ImageButton imageButton50,
            ImageButton imageButton51, Button button52, Button button53, Button button54,
            ImageButton imageButton55, ImageButton imageButton56, ImageButton imageButton57,
            ImageButton imageButton58, ImageButton imageButton59, Button button60, Button button61,
            Button button62, Button button63, Button button64, Button button65, Button button66,
            Button button67, Button button68, Button button69, Button button70, Button button71,
            Button button72, Button button73, Button button74, Button button75, Button button76,
            Button button77, Button button78, Button button79, Button button80, Button button81,
            Button button82, Button button83, Button button84, Button button85, Button button86,
            Button button87, MaterialButton materialButton88, MaterialButton materialButton89,
            MaterialButton materialButton90, Button button91, Button button92, Button button93,
            Button button94, Button button95, Button button96, ImageButton imageButton97,
            ImageButton imageButton98, ImageButton imageButton99, LinearLayout linearLayout100,
            LinearLayout linearLayout101, LinearLayout linearLayout102, LinearLayout linearLayout103,
            LinearLayout linearLayout104, LinearLayout linearLayout105, LinearLayout linearLayout106,
            LinearLayout linearLayout107, LinearLayout linearLayout108, ScrollView scrollView109,
            HorizontalScrollView horizontalScrollView110, NestedScrollView nestedScrollView111,
            View view112, LinearLayout linearLayout113, GLSurfaceView glSurfaceView114,
            LinearLayout linearLayout115, LinearLayout linearLayout116, TextView textView117,
            TextView textView118, TextView textView119, TextView textView120, TextView textView121,
            TextView textView122, HorizontalScrollView horizontalScrollView123, TextView textView124,
            TextView textView125, TextView textView126, TextView textView127, ImageView imageView128,
            ImageView imageView129, ImageView imageView130, LinearLayout linearLayout131,
            LinearLayout linearLayout132, RelativeLayout relativeLayout133, LinearLayout linearLayout134,
            LinearLayout linearLayout135, LinearLayout linearLayout136, LinearLayout linearLayout137,
            LinearLayout linearLayout138, LinearLayout linearLayout139, LinearLayout linearLayout140,
            LinearLayout linearLayout141, LinearLayout linearLayout142, LinearLayout linearLayout143,
            LinearLayout linearLayout144, LinearLayout linearLayout145, LinearLayout linearLayout146,
            LinearLayout linearLayout147, LinearLayout linearLayout148, LinearLayout linearLayout149,
            PreviewView previewView150, ImageButton imageButton151, ImageButton imageButton152,
            LinearLayout linearLayout153, LinearLayout linearLayout154, LinearLayout linearLayout155,
            LinearLayout linearLayout156, LinearLayout linearLayout157, LinearLayout linearLayout158,
            LinearLayout linearLayout159, LinearLayout linearLayout160, LinearLayout linearLayout161,
            LinearLayout linearLayout162, LinearLayout linearLayout163, LinearLayout linearLayout164,
            GridView gridView165, View view166, SeekBar seekBar167, SeekBar seekBar168,
            SeekBar seekBar169, LinearLayout linearLayout170, RelativeLayout relativeLayout171,
            LinearLayout linearLayout172, LinearLayout linearLayout173, SwitchCompat switchCompat174,
            SwitchCompat switchCompat175, SwitchCompat switchCompat176, SwitchCompat switchCompat177,
            SwitchCompat switchCompat178, SwitchCompat switchCompat179, TextView textView180,
            TextView textView181, TextView textView182, TextView textView183, TextView textView184,
            TextView textView185, TextView textView186, TextView textView187, TextView textView188,
            TextView textView189, TextView textView190, TextView textView191, TextView textView192,
            TextView textView193, TextView textView194, TextView textView195, TextView textView196,
            TextView textView197, RelativeLayout relativeLayout198, View view199, View view200,
            View view201, View view202, View view203, View view204, ImageView imageView205) {
        // Each positional field takes its parameter unchanged. The alias block further down reads
        // the parameters, not these fields, so the order inside this block carries no meaning.
        this.constraintLayout1 = constraintLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.imageButton10 = imageButton10;
        this.imageButton11 = imageButton11;
        this.button12 = button12;
        this.button13 = button13;
        this.textView14 = textView14;
        this.materialCardView15 = materialCardView15;
        this.button16 = button16;
        this.button17 = button17;
        this.button18 = button18;
        this.button19 = button19;
        this.button20 = button20;
        this.button21 = button21;
        this.button22 = button22;
        this.button23 = button23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.button26 = button26;
        this.button27 = button27;
        this.button28 = button28;
        this.button29 = button29;
        this.button30 = button30;
        this.button31 = button31;
        this.button32 = button32;
        this.button33 = button33;
        this.button34 = button34;
        this.button35 = button35;
        this.materialCardView36 = materialCardView36;
        this.button37 = button37;
        this.button38 = button38;
        this.button39 = button39;
        this.button40 = button40;
        this.button41 = button41;
        this.button42 = button42;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.imageButton45 = imageButton45;
        this.imageButton46 = imageButton46;
        this.imageButton47 = imageButton47;
        this.imageButton48 = imageButton48;
        this.imageButton49 = imageButton49;
        this.imageButton50 = imageButton50;
        this.imageButton51 = imageButton51;
        this.button52 = button52;
        this.button53 = button53;
        this.button54 = button54;
        this.imageButton55 = imageButton55;
        this.imageButton56 = imageButton56;
        this.imageButton57 = imageButton57;
        this.imageButton58 = imageButton58;
        this.imageButton59 = imageButton59;
        this.button60 = button60;
        this.button61 = button61;
        this.button62 = button62;
        this.button63 = button63;
        this.button64 = button64;
        this.button65 = button65;
        this.button66 = button66;
        this.button67 = button67;
        this.button68 = button68;
        this.button69 = button69;
        this.button70 = button70;
        this.button71 = button71;
        this.button72 = button72;
        this.button73 = button73;
        this.button74 = button74;
        this.button75 = button75;
        this.button76 = button76;
        this.button77 = button77;
        this.button78 = button78;
        this.button79 = button79;
        this.button80 = button80;
        this.button81 = button81;
        this.button82 = button82;
        this.button83 = button83;
        this.button84 = button84;
        this.button85 = button85;
        this.button86 = button86;
        this.button87 = button87;
        this.materialButton88 = materialButton88;
        this.materialButton89 = materialButton89;
        this.materialButton90 = materialButton90;
        this.button91 = button91;
        this.button92 = button92;
        this.button93 = button93;
        this.button94 = button94;
        this.button95 = button95;
        this.button96 = button96;
        this.imageButton97 = imageButton97;
        this.imageButton98 = imageButton98;
        this.imageButton99 = imageButton99;
        this.linearLayout100 = linearLayout100;
        this.linearLayout101 = linearLayout101;
        this.linearLayout102 = linearLayout102;
        this.linearLayout103 = linearLayout103;
        this.linearLayout104 = linearLayout104;
        this.linearLayout105 = linearLayout105;
        this.linearLayout106 = linearLayout106;
        this.linearLayout107 = linearLayout107;
        this.linearLayout108 = linearLayout108;
        this.scrollView109 = scrollView109;
        this.horizontalScrollView110 = horizontalScrollView110;
        this.nestedScrollView111 = nestedScrollView111;
        this.view112 = view112;
        this.linearLayout113 = linearLayout113;
        this.glSurfaceView114 = glSurfaceView114;
        this.linearLayout115 = linearLayout115;
        this.linearLayout116 = linearLayout116;
        this.textView117 = textView117;
        this.textView118 = textView118;
        this.textView119 = textView119;
        this.textView120 = textView120;
        this.textView121 = textView121;
        this.textView122 = textView122;
        this.horizontalScrollView123 = horizontalScrollView123;
        this.textView124 = textView124;
        this.textView125 = textView125;
        this.textView126 = textView126;
        this.textView127 = textView127;
        this.imageView128 = imageView128;
        this.imageView129 = imageView129;
        this.imageView130 = imageView130;
        this.linearLayout131 = linearLayout131;
        this.linearLayout132 = linearLayout132;
        this.relativeLayout133 = relativeLayout133;
        this.linearLayout134 = linearLayout134;
        this.linearLayout135 = linearLayout135;
        this.linearLayout136 = linearLayout136;
        this.linearLayout137 = linearLayout137;
        this.linearLayout138 = linearLayout138;
        this.linearLayout139 = linearLayout139;
        this.linearLayout140 = linearLayout140;
        this.linearLayout141 = linearLayout141;
        this.linearLayout142 = linearLayout142;
        this.linearLayout143 = linearLayout143;
        this.linearLayout144 = linearLayout144;
        this.linearLayout145 = linearLayout145;
        this.linearLayout146 = linearLayout146;
        this.linearLayout147 = linearLayout147;
        this.linearLayout148 = linearLayout148;
        this.linearLayout149 = linearLayout149;
        this.previewView150 = previewView150;
        this.imageButton151 = imageButton151;
        this.imageButton152 = imageButton152;
        this.linearLayout153 = linearLayout153;
        this.linearLayout154 = linearLayout154;
        this.linearLayout155 = linearLayout155;
        this.linearLayout156 = linearLayout156;
        this.linearLayout157 = linearLayout157;
        this.linearLayout158 = linearLayout158;
        this.linearLayout159 = linearLayout159;
        this.linearLayout160 = linearLayout160;
        this.linearLayout161 = linearLayout161;
        this.linearLayout162 = linearLayout162;
        this.linearLayout163 = linearLayout163;
        this.linearLayout164 = linearLayout164;
        this.gridView165 = gridView165;
        this.view166 = view166;
        this.seekBar167 = seekBar167;
        this.seekBar168 = seekBar168;
        this.seekBar169 = seekBar169;
        this.linearLayout170 = linearLayout170;
        this.relativeLayout171 = relativeLayout171;
        this.linearLayout172 = linearLayout172;
        this.linearLayout173 = linearLayout173;
        this.switchCompat174 = switchCompat174;
        this.switchCompat175 = switchCompat175;
        this.switchCompat176 = switchCompat176;
        this.switchCompat177 = switchCompat177;
        this.switchCompat178 = switchCompat178;
        this.switchCompat179 = switchCompat179;
        this.textView180 = textView180;
        this.textView181 = textView181;
        this.textView182 = textView182;
        this.textView183 = textView183;
        this.textView184 = textView184;
        this.textView185 = textView185;
        this.textView186 = textView186;
        this.textView187 = textView187;
        this.textView188 = textView188;
        this.textView189 = textView189;
        this.textView190 = textView190;
        this.textView191 = textView191;
        this.textView192 = textView192;
        this.textView193 = textView193;
        this.textView194 = textView194;
        this.textView195 = textView195;
        this.textView196 = textView196;
        this.textView197 = textView197;
        this.relativeLayout198 = relativeLayout198;
        this.view199 = view199;
        this.view200 = view200;
        this.view201 = view201;
        this.view202 = view202;
        this.view203 = view203;
        this.view204 = view204;
        this.imageView205 = imageView205;
        // Both root names hold the same object that getRoot returns. They are kept as fields so
        // callers can use either name without calling the method.
        this.root = constraintLayout1;
        this.rootLayout = constraintLayout1;
        // Three assignments of one GL surface. Adding a fourth name just means another line here
        // reading glSurfaceView114.
        this.glPreviewView = glSurfaceView114;
        this.previewGlView = glSurfaceView114;
        this.previewSurface = glSurfaceView114;
        // previewView and nativePreviewView both take previewView150.
        this.previewView = previewView150;
        this.nativePreviewView = previewView150;
        // gridOverlay takes gridView165, the app's GridView, not a platform grid.
        this.gridOverlay = gridView165;
        // The three focus names draw from three different numbered views: linearLayout113, view112
        // and textView187.
        this.focusIndicator = linearLayout113;
        this.focusRing = view112;
        this.focusLabel = textView187;
        // hudScrollView takes horizontalScrollView123, not horizontalScrollView110.
        this.hudScrollView = horizontalScrollView123;
        // The pill names skip every other layout, reading 154, 156, 158, 160, 162 and 164.
        // Changing the step here changes which rows callers treat as pills.
        this.firstPillLayout = linearLayout154;
        this.secondPillLayout = linearLayout156;
        this.thirdPillLayout = linearLayout158;
        this.fourthPillLayout = linearLayout160;
        this.fifthPillLayout = linearLayout162;
        this.sixthPillLayout = linearLayout164;
        // meterFill reads view204 and meterRemainder reads view203. The higher-numbered view is
        // the fill.
        this.meterFill = view204;
        this.meterRemainder = view203;
        // thumbnailOverlay reads imageView130, while the four gallery names below read
        // imageView129.
        this.thumbnailOverlay = imageView130;
        // Four assignments of imageView129, so galleryThumbnail, thumbnailImageView, thumbnailView
        // and ivGalleryThumbnail are one view.
        this.galleryThumbnail = imageView129;
        this.thumbnailImageView = imageView129;
        this.thumbnailView = imageView129;
        this.ivGalleryThumbnail = imageView129;
        // auditSweepButton reads textView43, a TextView field, which is why the alias is declared
        // as TextView.
        this.auditSweepButton = textView43;
        // Four assignments of relativeLayout198, so valueDial, controlPanel, manualControlsLayout
        // and manualControlPanel are one view.
        this.valueDial = relativeLayout198;
        this.controlPanel = relativeLayout198;
        this.manualControlsLayout = relativeLayout198;
        this.manualControlPanel = relativeLayout198;
        // dialContainerHorizontal reads linearLayout106.
        this.dialContainerHorizontal = linearLayout106;
        // The 8-bit label reads textView184 and the 10-bit label reads textView183.
        this.tvBitrate8Bit = textView184;
        this.tvBitrate10Bit = textView183;
        // From here each named view is found below constraintLayout1 by its R id. The lookups run
        // in sequence and the first missing one throws, so the half-built object is never returned
        // and no caller sees a binding with null named fields.
        this.videoPreviewRecycler = requireView(constraintLayout1, R.id.videoPreviewRecycler);
        // transitionOverlay is typed as View, so this lookup adds no class check.
        this.transitionOverlay = requireView(constraintLayout1, R.id.transitionOverlay);
        // The progressBar field accepts ProgressBar or any subclass of it, such as a Material
        // indicator.
        this.progressBar = requireView(constraintLayout1, R.id.progressBar);
        // The capture text and the two capture layouts are looked up one after another. A missing
        // captureOverlay is reported only once captureStatusText has been found.
        this.captureStatusText = requireView(constraintLayout1, R.id.captureStatusText);
        this.captureOverlay = requireView(constraintLayout1, R.id.captureOverlay);
        this.captureProgressLayout = requireView(constraintLayout1, R.id.captureProgressLayout);
        // The status and HUD texts are found by name. Each call searches the whole tree below the
        // root again, so the cost grows with the number of lookups.
        this.statusText = requireView(constraintLayout1, R.id.statusText);
        this.statusTextSecondary = requireView(constraintLayout1, R.id.statusTextSecondary);
        this.hudPrimaryText = requireView(constraintLayout1, R.id.hudPrimaryText);
        this.hudSecondaryText = requireView(constraintLayout1, R.id.hudSecondaryText);
        this.sceneLabel = requireView(constraintLayout1, R.id.sceneLabel);
        this.lutLabel = requireView(constraintLayout1, R.id.lutLabel);
        // topBar must be a LinearLayout, and a different container class at R.id.topBar throws
        // ClassCastException here.
        this.topBar = requireView(constraintLayout1, R.id.topBar);
        // Two info TextViews, looked up before the LUT and scenario Buttons.
        this.tvQualityInfo = requireView(constraintLayout1, R.id.tvQualityInfo);
        this.tvProfileInfo = requireView(constraintLayout1, R.id.tvProfileInfo);
        // Two Buttons. Their failure messages name btnLutToggle and btnBoostedScenario
        // respectively.
        this.btnLutToggle = requireView(constraintLayout1, R.id.btnLutToggle);
        this.btnBoostedScenario = requireView(constraintLayout1, R.id.btnBoostedScenario);
        // Two LinearLayouts for the HUD containers, distinct from the HUD texts found above.
        this.hudContainerPortrait = requireView(constraintLayout1, R.id.hudContainerPortrait);
        this.hudOverlay = requireView(constraintLayout1, R.id.hudOverlay);
        // zoomLabel is a TextView found by name.
        this.zoomLabel = requireView(constraintLayout1, R.id.zoomLabel);
        // menuScrollView must be a platform ScrollView, so a NestedScrollView here fails the cast.
        this.menuScrollView = requireView(constraintLayout1, R.id.menuScrollView);
        // These two colour pills are ImageButtons, unlike the stab pills below.
        this.pillColour = requireView(constraintLayout1, R.id.pillColour);
        this.pillColourPortrait = requireView(constraintLayout1, R.id.pillColourPortrait);
        // menuColourContainer and the two stab pills are LinearLayouts, so they accept child views
        // and layout weights.
        this.menuColourContainer = requireView(constraintLayout1, R.id.menuColourContainer);
        this.pillStab = requireView(constraintLayout1, R.id.pillStab);
        this.pillStabPortrait = requireView(constraintLayout1, R.id.pillStabPortrait);
        // menuStabContainer is the last LinearLayout of the menu lookups.
        this.menuStabContainer = requireView(constraintLayout1, R.id.menuStabContainer);
        // Four Buttons for the basic, menu and dial controls, looked up in this order.
        this.btnBasicColour = requireView(constraintLayout1, R.id.btnBasicColour);
        this.btnBasicSettings = requireView(constraintLayout1, R.id.btnBasicSettings);
        this.btnMenuSettingsPortrait = requireView(constraintLayout1, R.id.btnMenuSettingsPortrait);
        this.btnDialAutoPortrait = requireView(constraintLayout1, R.id.btnDialAutoPortrait);
        // The camera toggle icon is an ImageView, and the camera selector next to it is a
        // LinearLayout.
        this.ivCameraToggleIcon = requireView(constraintLayout1, R.id.ivCameraToggleIcon);
        this.layoutCameraSelector = requireView(constraintLayout1, R.id.layoutCameraSelector);
        // Two Buttons. switchCameraButton is typed as Button, so an ImageButton at its id fails.
        this.btnRearDisplayToggle = requireView(constraintLayout1, R.id.btnRearDisplayToggle);
        this.switchCameraButton = requireView(constraintLayout1, R.id.switchCameraButton);
        // Four ImageButtons looked up first through fourth. The order decides which missing one is
        // reported.
        this.firstRotatingButton = requireView(constraintLayout1, R.id.firstRotatingButton);
        this.secondRotatingButton = requireView(constraintLayout1, R.id.secondRotatingButton);
        this.thirdRotatingButton = requireView(constraintLayout1, R.id.thirdRotatingButton);
        this.fourthRotatingButton = requireView(constraintLayout1, R.id.fourthRotatingButton);
        // sidePanel must be a LinearLayout.
        this.sidePanel = requireView(constraintLayout1, R.id.sidePanel);
        // thumbnailCard must be a FrameLayout. A MaterialCardView passes too, because it extends
        // FrameLayout through CardView.
        this.thumbnailCard = requireView(constraintLayout1, R.id.thumbnailCard);
        // Five mode Buttons. Each must be a Button or a subclass of it.
        this.photoModeButton = requireView(constraintLayout1, R.id.photoModeButton);
        this.videoModeButton = requireView(constraintLayout1, R.id.videoModeButton);
        this.altModeButton = requireView(constraintLayout1, R.id.altModeButton);
        this.modeButton = requireView(constraintLayout1, R.id.modeButton);
        this.modeToggleButton = requireView(constraintLayout1, R.id.modeToggleButton);
        // modeOptionsRow is a LinearLayout looked up between the mode Buttons and the focus
        // Buttons.
        this.modeOptionsRow = requireView(constraintLayout1, R.id.modeOptionsRow);
        // Five Buttons. insectInjectButton keeps its name as it stands.
        this.focusButton = requireView(constraintLayout1, R.id.focusButton);
        this.isoButton = requireView(constraintLayout1, R.id.isoButton);
        this.optionsButton = requireView(constraintLayout1, R.id.optionsButton);
        this.optionsButtonSecondary = requireView(constraintLayout1, R.id.optionsButtonSecondary);
        this.insectInjectButton = requireView(constraintLayout1, R.id.insectInjectButton);
        // Two LinearLayouts, modeExtrasRow and optionsPanel.
        this.modeExtrasRow = requireView(constraintLayout1, R.id.modeExtrasRow);
        this.optionsPanel = requireView(constraintLayout1, R.id.optionsPanel);
        // Three Buttons for gallery, capture and record, each found by name.
        this.galleryButton = requireView(constraintLayout1, R.id.galleryButton);
        this.captureButton = requireView(constraintLayout1, R.id.captureButton);
        this.btnRecord = requireView(constraintLayout1, R.id.btnRecord);
        // optionsScroll must be a HorizontalScrollView, and panelView, next, must be a
        // LinearLayout.
        this.optionsScroll = requireView(constraintLayout1, R.id.optionsScroll);
        this.panelView = requireView(constraintLayout1, R.id.panelView);
        // optimiseButton is a Button.
        this.optimiseButton = requireView(constraintLayout1, R.id.optimiseButton);
        // Three SwitchCompat lookups. A platform Switch at these ids throws ClassCastException.
        this.modeSwitch = requireView(constraintLayout1, R.id.modeSwitch);
        this.settingsSwitch = requireView(constraintLayout1, R.id.settingsSwitch);
        this.settingsModeSwitch = requireView(constraintLayout1, R.id.settingsModeSwitch);
        // settingsRow is a LinearLayout found between the two groups of switches.
        this.settingsRow = requireView(constraintLayout1, R.id.settingsRow);
        // Three more SwitchCompat lookups, including gridToggle.
        this.optionSwitch = requireView(constraintLayout1, R.id.optionSwitch);
        this.toggleSwitch = requireView(constraintLayout1, R.id.toggleSwitch);
        this.gridToggle = requireView(constraintLayout1, R.id.gridToggle);
        // Two LinearLayouts, extraSettingsRow and layoutGridTypeButtons.
        this.extraSettingsRow = requireView(constraintLayout1, R.id.extraSettingsRow);
        this.layoutGridTypeButtons = requireView(constraintLayout1, R.id.layoutGridTypeButtons);
        // Three flash Buttons looked up one by one.
        this.btnFlashOff = requireView(constraintLayout1, R.id.btnFlashOff);
        this.btnFlashOn = requireView(constraintLayout1, R.id.btnFlashOn);
        this.btnFlashTorch = requireView(constraintLayout1, R.id.btnFlashTorch);
        // Three image-format Buttons looked up one by one.
        this.btnFormatJpg = requireView(constraintLayout1, R.id.btnFormatJpg);
        this.btnFormatPng = requireView(constraintLayout1, R.id.btnFormatPng);
        this.btnFormatWebp = requireView(constraintLayout1, R.id.btnFormatWebp);
        // Three tap-metering Buttons looked up one by one.
        this.btnTapMeteringBoth = requireView(constraintLayout1, R.id.btnTapMeteringBoth);
        this.btnTapMeteringAfOnly = requireView(constraintLayout1, R.id.btnTapMeteringAfOnly);
        this.btnTapMeteringAeOnly = requireView(constraintLayout1, R.id.btnTapMeteringAeOnly);
        // Three start-mode Buttons looked up one by one.
        this.btnStartModeLastUsed = requireView(constraintLayout1, R.id.btnStartModeLastUsed);
        this.btnStartModeVideo = requireView(constraintLayout1, R.id.btnStartModeVideo);
        this.btnStartModePhoto = requireView(constraintLayout1, R.id.btnStartModePhoto);
        // Two photo-resolution Buttons.
        this.btnSettingsPhotoResOptimised = requireView(constraintLayout1, R.id.btnSettingsPhotoResOptimised);
        this.btnSettingsPhotoResMax = requireView(constraintLayout1, R.id.btnSettingsPhotoResMax);
        // Three processing Buttons, followed by the TextView that sits with them.
        this.btnSettingsProcAuto = requireView(constraintLayout1, R.id.btnSettingsProcAuto);
        this.btnSettingsProcInjected = requireView(constraintLayout1, R.id.btnSettingsProcInjected);
        this.btnSettingsProcCustom = requireView(constraintLayout1, R.id.btnSettingsProcCustom);
        // tvSettingsProcStatus is a TextView, so a Button at its id still passes, Button being a
        // TextView subclass.
        this.tvSettingsProcStatus = requireView(constraintLayout1, R.id.tvSettingsProcStatus);
        // Three settings-mode Buttons.
        this.btnSettingsModeAuto = requireView(constraintLayout1, R.id.btnSettingsModeAuto);
        this.btnSettingsModeDirect = requireView(constraintLayout1, R.id.btnSettingsModeDirect);
        this.btnSettingsModeLogical = requireView(constraintLayout1, R.id.btnSettingsModeLogical);
        // Two stabilization TextViews.
        this.tvStabilizationValue = requireView(constraintLayout1, R.id.tvStabilizationValue);
        this.tvStabilizationValueAlt = requireView(constraintLayout1, R.id.tvStabilizationValueAlt);
        // Two bitrate rows, both LinearLayouts.
        this.bitrateRow = requireView(constraintLayout1, R.id.bitrateRow);
        this.proxyBitrateRow = requireView(constraintLayout1, R.id.proxyBitrateRow);
        // settingsScroll must be a HorizontalScrollView.
        this.settingsScroll = requireView(constraintLayout1, R.id.settingsScroll);
        // Two MaterialCardViews found last among the named lookups.
        this.cardAuto = requireView(constraintLayout1, R.id.cardAuto);
        this.cardSmart = requireView(constraintLayout1, R.id.cardSmart);
        // Reads the thumbnailCard field, so this line must stay after the lookup that assigns it.
        // Moved above that assignment, reading a final field before it is set does not compile.
        this.scaledButton = thumbnailCard;
    }

    /**
     * The root view, as ViewBinding classes expose it.
     */
    public ConstraintLayout getRoot() {
        // Returns the same object as root and rootLayout. Since inflate leaves the tree
        // unattached, the caller passes it to setContentView or adds it to a container.
        return constraintLayout1;
    }

    /**
     * Looks up a view below root and fails the way inflate does when it is absent.
     */
    private static <T extends View> T requireView(View root, int id) {
        // The type parameter is inferred from the field being assigned, so the compiler inserts
        // the cast at each call site. A view of another class at that id throws ClassCastException
        // there, not inside this method.
        T view = ViewBindings.findChildViewById(root, id);
        // Builds the same message as inflate, so a missing view reads alike whichever step finds
        // it. getResourceName supplies the package:type/entry name of the id.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }

    /**
     * Builds a binding from a fresh inflation. Lookups run top to bottom, and the first absent id
     * ends the call with NullPointerException, so a layout missing several views reports them one
     * at a time. No partial binding escapes on failure.
     */
    public static CameraBinding inflate(LayoutInflater inflater) {
        // The value passed to inflate serves as the layout resource id. With a null parent and
        // attachToRoot false, inflate returns the layout's own root element, leaves it unattached,
        // and has no parent against which to resolve its layout_ attributes.
        View rootView = inflater.inflate(NPFog.d(2131774808), null, false);
        
        // Used for views that must exist in the layout but are not kept as fields
        int id;
        
        // Pattern for each kept view. findChildViewById searches the root's descendants and yields
        // null when none matches, and the cast fixes the field's class. On null, the message comes
        // from getResourceName, which throws Resources.NotFoundException if no resource has that
        // id.
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230813);
        if (linearLayout2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230813));
        
        // Second of the kept LinearLayouts. Both must exist before any Button is searched.
        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230821);
        if (linearLayout3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230821));
        
        // First of a run of Buttons at consecutive ids. A missing one stops the chain, so the ids
        // after it are not searched.
        Button button4 = (Button) ViewBindings.findChildViewById(rootView, 2131230827);
        if (button4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230827));
        
        Button button5 = (Button) ViewBindings.findChildViewById(rootView, 2131230828);
        if (button5 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230828));
        
        Button button6 = (Button) ViewBindings.findChildViewById(rootView, 2131230829);
        if (button6 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230829));
        
        Button button7 = (Button) ViewBindings.findChildViewById(rootView, 2131230830);
        if (button7 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230830));
        
        Button button8 = (Button) ViewBindings.findChildViewById(rootView, 2131230831);
        if (button8 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230831));
        
        Button button9 = (Button) ViewBindings.findChildViewById(rootView, 2131230832);
        if (button9 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230832));
        
        // Two ImageButtons that interrupt the Button run. A Button at either id fails this cast.
        ImageButton imageButton10 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230833);
        if (imageButton10 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230833));
        
        ImageButton imageButton11 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230834);
        if (imageButton11 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230834));
        
        Button button12 = (Button) ViewBindings.findChildViewById(rootView, 2131230835);
        if (button12 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230835));
        
        Button button13 = (Button) ViewBindings.findChildViewById(rootView, 2131230836);
        if (button13 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230836));
        
        // A TextView check, which a Button would also pass.
        TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, 2131230837);
        if (textView14 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230837));
        
        // Cast to MaterialCardView, so a CardView that is not a Material card fails here.
        MaterialCardView materialCardView15 = (MaterialCardView) ViewBindings.findChildViewById(rootView, 2131230838);
        if (materialCardView15 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230838));
        
        Button button16 = (Button) ViewBindings.findChildViewById(rootView, 2131230839);
        if (button16 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230839));
        
        Button button17 = (Button) ViewBindings.findChildViewById(rootView, 2131230840);
        if (button17 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230840));
        
        Button button18 = (Button) ViewBindings.findChildViewById(rootView, 2131230841);
        if (button18 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230841));
        
        Button button19 = (Button) ViewBindings.findChildViewById(rootView, 2131230842);
        if (button19 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230842));
        
        Button button20 = (Button) ViewBindings.findChildViewById(rootView, 2131230843);
        if (button20 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230843));
        
        Button button21 = (Button) ViewBindings.findChildViewById(rootView, 2131230844);
        if (button21 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230844));
        
        Button button22 = (Button) ViewBindings.findChildViewById(rootView, 2131230845);
        if (button22 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230845));
        
        Button button23 = (Button) ViewBindings.findChildViewById(rootView, 2131230846);
        if (button23 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230846));
        
        // Two TextViews found between the Button runs.
        TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, 2131230847);
        if (textView24 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230847));
        
        TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, 2131230848);
        if (textView25 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230848));
        
        Button button26 = (Button) ViewBindings.findChildViewById(rootView, 2131230849);
        if (button26 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230849));
        
        Button button27 = (Button) ViewBindings.findChildViewById(rootView, 2131230850);
        if (button27 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230850));
        
        Button button28 = (Button) ViewBindings.findChildViewById(rootView, 2131230851);
        if (button28 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230851));
        
        Button button29 = (Button) ViewBindings.findChildViewById(rootView, 2131230852);
        if (button29 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230852));
        
        Button button30 = (Button) ViewBindings.findChildViewById(rootView, 2131230853);
        if (button30 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230853));
        
        Button button31 = (Button) ViewBindings.findChildViewById(rootView, 2131230854);
        if (button31 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230854));
        
        Button button32 = (Button) ViewBindings.findChildViewById(rootView, 2131230855);
        if (button32 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230855));
        
        // A check-only lookup. The view at this id must exist and be a Button, but it never
        // reaches the constructor, so the shared id variable carries the value into both the
        // lookup and the message, and the result is discarded.
        id = 2131230856;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // A second check-only Button, right after the first.
        id = 2131230857;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        Button button33 = (Button) ViewBindings.findChildViewById(rootView, 2131230858);
        if (button33 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230858));
        
        Button button34 = (Button) ViewBindings.findChildViewById(rootView, 2131230859);
        if (button34 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230859));
        
        Button button35 = (Button) ViewBindings.findChildViewById(rootView, 2131230860);
        if (button35 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230860));
        
        // The second MaterialCardView, kept as materialCardView36.
        MaterialCardView materialCardView36 = (MaterialCardView) ViewBindings.findChildViewById(rootView, 2131230861);
        if (materialCardView36 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230861));
        
        Button button37 = (Button) ViewBindings.findChildViewById(rootView, 2131230862);
        if (button37 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230862));
        
        // Two more check-only Buttons between button37 and button38. Deleting either from the
        // layout still fails inflation here, though no field refers to it.
        id = 2131230863;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131230864;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        Button button38 = (Button) ViewBindings.findChildViewById(rootView, 2131230865);
        if (button38 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230865));
        
        Button button39 = (Button) ViewBindings.findChildViewById(rootView, 2131230866);
        if (button39 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230866));
        
        Button button40 = (Button) ViewBindings.findChildViewById(rootView, 2131230867);
        if (button40 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230867));
        
        Button button41 = (Button) ViewBindings.findChildViewById(rootView, 2131230868);
        if (button41 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230868));
        
        Button button42 = (Button) ViewBindings.findChildViewById(rootView, 2131230869);
        if (button42 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230869));
        
        // textView43 found here is later also published as auditSweepButton.
        TextView textView43 = (TextView) ViewBindings.findChildViewById(rootView, 2131230870);
        if (textView43 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230870));
        
        TextView textView44 = (TextView) ViewBindings.findChildViewById(rootView, 2131230871);
        if (textView44 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230871));
        
        // Seven ImageButtons in a row, each kept as a field.
        ImageButton imageButton45 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230872);
        if (imageButton45 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230872));
        
        ImageButton imageButton46 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230873);
        if (imageButton46 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230873));
        
        ImageButton imageButton47 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230874);
        if (imageButton47 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230874));
        
        ImageButton imageButton48 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230875);
        if (imageButton48 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230875));
        
        ImageButton imageButton49 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230876);
        if (imageButton49 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230876));
        
        ImageButton imageButton50 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230877);
        if (imageButton50 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230877));
        
        ImageButton imageButton51 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230878);
        if (imageButton51 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230878));
        
        // Three Buttons between the two ImageButton runs.
        Button button52 = (Button) ViewBindings.findChildViewById(rootView, 2131230880);
        if (button52 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230880));
        
        Button button53 = (Button) ViewBindings.findChildViewById(rootView, 2131230881);
        if (button53 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230881));
        
        Button button54 = (Button) ViewBindings.findChildViewById(rootView, 2131230882);
        if (button54 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230882));
        
        // Five ImageButtons, kept as imageButton55 through imageButton59.
        ImageButton imageButton55 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230883);
        if (imageButton55 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230883));
        
        ImageButton imageButton56 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230884);
        if (imageButton56 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230884));
        
        ImageButton imageButton57 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230885);
        if (imageButton57 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230885));
        
        ImageButton imageButton58 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230886);
        if (imageButton58 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230886));
        
        ImageButton imageButton59 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230887);
        if (imageButton59 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230887));
        
        // The longest run of kept Buttons, button60 through button80, each found and checked in
        // turn.
        Button button60 = (Button) ViewBindings.findChildViewById(rootView, 2131230888);
        if (button60 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230888));
        
        Button button61 = (Button) ViewBindings.findChildViewById(rootView, 2131230889);
        if (button61 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230889));
        
        Button button62 = (Button) ViewBindings.findChildViewById(rootView, 2131230890);
        if (button62 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230890));
        
        Button button63 = (Button) ViewBindings.findChildViewById(rootView, 2131230891);
        if (button63 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230891));
        
        Button button64 = (Button) ViewBindings.findChildViewById(rootView, 2131230892);
        if (button64 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230892));
        
        Button button65 = (Button) ViewBindings.findChildViewById(rootView, 2131230893);
        if (button65 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230893));
        
        Button button66 = (Button) ViewBindings.findChildViewById(rootView, 2131230894);
        if (button66 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230894));
        
        Button button67 = (Button) ViewBindings.findChildViewById(rootView, 2131230895);
        if (button67 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230895));
        
        Button button68 = (Button) ViewBindings.findChildViewById(rootView, 2131230896);
        if (button68 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230896));
        
        Button button69 = (Button) ViewBindings.findChildViewById(rootView, 2131230897);
        if (button69 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230897));
        
        Button button70 = (Button) ViewBindings.findChildViewById(rootView, 2131230898);
        if (button70 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230898));
        
        Button button71 = (Button) ViewBindings.findChildViewById(rootView, 2131230899);
        if (button71 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230899));
        
        Button button72 = (Button) ViewBindings.findChildViewById(rootView, 2131230900);
        if (button72 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230900));
        
        Button button73 = (Button) ViewBindings.findChildViewById(rootView, 2131230901);
        if (button73 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230901));
        
        Button button74 = (Button) ViewBindings.findChildViewById(rootView, 2131230902);
        if (button74 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230902));
        
        Button button75 = (Button) ViewBindings.findChildViewById(rootView, 2131230903);
        if (button75 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230903));
        
        Button button76 = (Button) ViewBindings.findChildViewById(rootView, 2131230904);
        if (button76 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230904));
        
        Button button77 = (Button) ViewBindings.findChildViewById(rootView, 2131230905);
        if (button77 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230905));
        
        Button button78 = (Button) ViewBindings.findChildViewById(rootView, 2131230906);
        if (button78 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230906));
        
        Button button79 = (Button) ViewBindings.findChildViewById(rootView, 2131230907);
        if (button79 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230907));
        
        Button button80 = (Button) ViewBindings.findChildViewById(rootView, 2131230908);
        if (button80 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230908));
        
        // Two check-only Buttons, and one more after button81, interleaved with kept buttons. The
        // lookup order decides which missing view is named first when several are absent.
        id = 2131230909;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131230910;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        Button button81 = (Button) ViewBindings.findChildViewById(rootView, 2131230911);
        if (button81 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230911));
        
        id = 2131230912;
        if ((Button) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        Button button82 = (Button) ViewBindings.findChildViewById(rootView, 2131230913);
        if (button82 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230913));
        
        Button button83 = (Button) ViewBindings.findChildViewById(rootView, 2131230914);
        if (button83 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230914));
        
        Button button84 = (Button) ViewBindings.findChildViewById(rootView, 2131230915);
        if (button84 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230915));
        
        Button button85 = (Button) ViewBindings.findChildViewById(rootView, 2131230916);
        if (button85 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230916));
        
        Button button86 = (Button) ViewBindings.findChildViewById(rootView, 2131230917);
        if (button86 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230917));
        
        Button button87 = (Button) ViewBindings.findChildViewById(rootView, 2131230918);
        if (button87 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230918));
        
        // Three lookups cast to MaterialButton. Plain Buttons here fail, though they would pass
        // the Button casts around them.
        MaterialButton materialButton88 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230919);
        if (materialButton88 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230919));
        
        MaterialButton materialButton89 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230920);
        if (materialButton89 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230920));
        
        MaterialButton materialButton90 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131230921);
        if (materialButton90 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230921));
        
        // Six Buttons, then three ImageButtons, all kept.
        Button button91 = (Button) ViewBindings.findChildViewById(rootView, 2131230922);
        if (button91 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230922));
        
        Button button92 = (Button) ViewBindings.findChildViewById(rootView, 2131230923);
        if (button92 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230923));
        
        Button button93 = (Button) ViewBindings.findChildViewById(rootView, 2131230924);
        if (button93 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230924));
        
        Button button94 = (Button) ViewBindings.findChildViewById(rootView, 2131230925);
        if (button94 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230925));
        
        Button button95 = (Button) ViewBindings.findChildViewById(rootView, 2131230926);
        if (button95 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230926));
        
        Button button96 = (Button) ViewBindings.findChildViewById(rootView, 2131230927);
        if (button96 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230927));
        
        ImageButton imageButton97 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230928);
        if (imageButton97 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230928));
        
        ImageButton imageButton98 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230929);
        if (imageButton98 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230929));
        
        ImageButton imageButton99 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131230930);
        if (imageButton99 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230930));
        
        // linearLayout100 starts the block of LinearLayouts that includes linearLayout106, the
        // later dialContainerHorizontal.
        LinearLayout linearLayout100 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230935);
        if (linearLayout100 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230935));
        
        // A check-only LinearLayout between linearLayout100 and linearLayout101. It reaches no
        // field.
        id = 2131230936;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        LinearLayout linearLayout101 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230937);
        if (linearLayout101 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230937));
        
        // The one FrameLayout check in inflate. The binding's FrameLayout fields, thumbnailCard
        // and scaledButton, come from the R-id lookup in the constructor, not from this check.
        id = 2131230938;
        if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Checked as CircularProgressIndicator, so a plain ProgressBar at this id fails. The
        // constructor's progressBar field, typed as ProgressBar, accepts either.
        id = 2131230939;
        if ((CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Two LinearLayouts at consecutive ids.
        LinearLayout linearLayout102 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230958);
        if (linearLayout102 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230958));
        
        LinearLayout linearLayout103 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230959);
        if (linearLayout103 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230959));
        
        // Five LinearLayouts at spaced ids. The fourth of them, linearLayout106, also becomes
        // dialContainerHorizontal.
        LinearLayout linearLayout104 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230980);
        if (linearLayout104 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230980));
        
        LinearLayout linearLayout105 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230992);
        if (linearLayout105 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230992));
        
        LinearLayout linearLayout106 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230993);
        if (linearLayout106 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230993));
        
        LinearLayout linearLayout107 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230994);
        if (linearLayout107 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230994));
        
        LinearLayout linearLayout108 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230995);
        if (linearLayout108 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230995));
        
        // A platform ScrollView, kept. It is distinct from the three check-only ScrollViews
        // further down.
        ScrollView scrollView109 = (ScrollView) ViewBindings.findChildViewById(rootView, 2131230996);
        if (scrollView109 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230996));
        
        // The first HorizontalScrollView. The later horizontalScrollView123 is the one aliased as
        // hudScrollView.
        HorizontalScrollView horizontalScrollView110 = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131230997);
        if (horizontalScrollView110 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131230997));
        
        // The one NestedScrollView in the binding.
        NestedScrollView nestedScrollView111 = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131231030);
        if (nestedScrollView111 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231030));
        
        // No cast: the generic lookup returns View, so any class at this id is accepted and
        // presence is the whole requirement.
        View view112 = ViewBindings.findChildViewById(rootView, 2131231048);
        if (view112 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231048));
        
        // The LinearLayout kept as linearLayout113 and published as focusIndicator.
        LinearLayout linearLayout113 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231049);
        if (linearLayout113 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231049));
        
        // A check-only ImageView. An ImageButton would also pass, since ImageButton extends
        // ImageView.
        id = 2131231054;
        if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // The GLSurfaceView, later reachable under three aliases. A plain SurfaceView here fails
        // the cast.
        GLSurfaceView glSurfaceView114 = (GLSurfaceView) ViewBindings.findChildViewById(rootView, 2131231057);
        if (glSurfaceView114 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231057));
        
        // Two LinearLayouts, then six TextViews, all kept.
        LinearLayout linearLayout115 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231071);
        if (linearLayout115 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231071));
        
        LinearLayout linearLayout116 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231072);
        if (linearLayout116 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231072));
        
        TextView textView117 = (TextView) ViewBindings.findChildViewById(rootView, 2131231073);
        if (textView117 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231073));
        
        TextView textView118 = (TextView) ViewBindings.findChildViewById(rootView, 2131231074);
        if (textView118 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231074));
        
        TextView textView119 = (TextView) ViewBindings.findChildViewById(rootView, 2131231075);
        if (textView119 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231075));
        
        TextView textView120 = (TextView) ViewBindings.findChildViewById(rootView, 2131231076);
        if (textView120 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231076));
        
        TextView textView121 = (TextView) ViewBindings.findChildViewById(rootView, 2131231077);
        if (textView121 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231077));
        
        TextView textView122 = (TextView) ViewBindings.findChildViewById(rootView, 2131231078);
        if (textView122 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231078));
        
        // The HorizontalScrollView kept as horizontalScrollView123 and aliased as hudScrollView.
        HorizontalScrollView horizontalScrollView123 = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131231079);
        if (horizontalScrollView123 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231079));
        
        // Four TextViews at consecutive ids after the HUD scroll view.
        TextView textView124 = (TextView) ViewBindings.findChildViewById(rootView, 2131231080);
        if (textView124 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231080));
        
        TextView textView125 = (TextView) ViewBindings.findChildViewById(rootView, 2131231081);
        if (textView125 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231081));
        
        TextView textView126 = (TextView) ViewBindings.findChildViewById(rootView, 2131231082);
        if (textView126 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231082));
        
        TextView textView127 = (TextView) ViewBindings.findChildViewById(rootView, 2131231083);
        if (textView127 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231083));
        
        // imageView129 and imageView130, found next, become the gallery thumbnail names and
        // thumbnailOverlay. imageView128 has no alias.
        ImageView imageView128 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231099);
        if (imageView128 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231099));
        
        ImageView imageView129 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231100);
        if (imageView129 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231100));
        
        ImageView imageView130 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231101);
        if (imageView130 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231101));
        
        // linearLayout131 is kept, while the two ids after it are check-only.
        LinearLayout linearLayout131 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231107);
        if (linearLayout131 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231107));
        
        // Two check-only LinearLayouts before linearLayout132.
        id = 2131231108;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231109;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        LinearLayout linearLayout132 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231110);
        if (linearLayout132 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231110));
        
        // The RelativeLayout kept as relativeLayout133.
        RelativeLayout relativeLayout133 = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131231111);
        if (relativeLayout133 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231111));
        
        // Eleven LinearLayouts at consecutive ids, 134 through 144, all kept.
        LinearLayout linearLayout134 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231112);
        if (linearLayout134 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231112));
        
        LinearLayout linearLayout135 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231113);
        if (linearLayout135 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231113));
        
        LinearLayout linearLayout136 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231114);
        if (linearLayout136 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231114));
        
        LinearLayout linearLayout137 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231115);
        if (linearLayout137 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231115));
        
        LinearLayout linearLayout138 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231116);
        if (linearLayout138 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231116));
        
        LinearLayout linearLayout139 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231117);
        if (linearLayout139 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231117));
        
        LinearLayout linearLayout140 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231118);
        if (linearLayout140 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231118));
        
        LinearLayout linearLayout141 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231119);
        if (linearLayout141 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231119));
        
        LinearLayout linearLayout142 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231120);
        if (linearLayout142 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231120));
        
        LinearLayout linearLayout143 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231121);
        if (linearLayout143 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231121));
        
        LinearLayout linearLayout144 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231122);
        if (linearLayout144 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231122));
        
        // A check-only LinearLayout between linearLayout144 and linearLayout145.
        id = 2131231123;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        LinearLayout linearLayout145 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231124);
        if (linearLayout145 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231124));
        
        LinearLayout linearLayout146 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231125);
        if (linearLayout146 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231125));
        
        // Two LinearLayouts at spaced ids.
        LinearLayout linearLayout147 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231135);
        if (linearLayout147 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231135));
        
        LinearLayout linearLayout148 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231164);
        if (linearLayout148 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231164));
        
        // Two check-only LinearLayouts before linearLayout149.
        id = 2131231165;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231166;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        LinearLayout linearLayout149 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231167);
        if (linearLayout149 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231167));
        
        // The CameraX PreviewView, cast to that exact class.
        PreviewView previewView150 = (PreviewView) ViewBindings.findChildViewById(rootView, 2131231202);
        if (previewView150 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231202));
        
        // Two ImageButtons, kept.
        ImageButton imageButton151 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131231254);
        if (imageButton151 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231254));
        
        ImageButton imageButton152 = (ImageButton) ViewBindings.findChildViewById(rootView, 2131231255);
        if (imageButton152 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231255));
        
        // Twelve LinearLayouts at consecutive ids. The even-numbered ones among 154 to 164 become
        // the six pill names in the constructor.
        LinearLayout linearLayout153 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231256);
        if (linearLayout153 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231256));
        
        LinearLayout linearLayout154 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231257);
        if (linearLayout154 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231257));
        
        LinearLayout linearLayout155 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231258);
        if (linearLayout155 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231258));
        
        LinearLayout linearLayout156 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231259);
        if (linearLayout156 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231259));
        
        LinearLayout linearLayout157 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231260);
        if (linearLayout157 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231260));
        
        LinearLayout linearLayout158 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231261);
        if (linearLayout158 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231261));
        
        LinearLayout linearLayout159 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231262);
        if (linearLayout159 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231262));
        
        LinearLayout linearLayout160 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231263);
        if (linearLayout160 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231263));
        
        LinearLayout linearLayout161 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231264);
        if (linearLayout161 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231264));
        
        LinearLayout linearLayout162 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231265);
        if (linearLayout162 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231265));
        
        LinearLayout linearLayout163 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231266);
        if (linearLayout163 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231266));
        
        LinearLayout linearLayout164 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231267);
        if (linearLayout164 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231267));
        
        // Cast to the app's GridView, imported from its ui package. A platform
        // android.widget.GridView at this id fails the cast.
        GridView gridView165 = (GridView) ViewBindings.findChildViewById(rootView, 2131231272);
        if (gridView165 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231272));
        
        // An uncast View, kept as view166.
        View view166 = ViewBindings.findChildViewById(rootView, 2131231278);
        if (view166 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231278));
        
        // Three check-only ScrollViews. Each must be a platform ScrollView, and a NestedScrollView
        // at any of these ids fails the cast.
        id = 2131231295;
        if ((ScrollView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231298;
        if ((ScrollView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231299;
        if ((ScrollView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Three SeekBars at consecutive ids.
        SeekBar seekBar167 = (SeekBar) ViewBindings.findChildViewById(rootView, 2131231312);
        if (seekBar167 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231312));
        
        SeekBar seekBar168 = (SeekBar) ViewBindings.findChildViewById(rootView, 2131231313);
        if (seekBar168 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231313));
        
        SeekBar seekBar169 = (SeekBar) ViewBindings.findChildViewById(rootView, 2131231314);
        if (seekBar169 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231314));
        
        // A LinearLayout, a RelativeLayout, then two more LinearLayouts, all kept.
        LinearLayout linearLayout170 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231318);
        if (linearLayout170 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231318));
        
        RelativeLayout relativeLayout171 = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131231319);
        if (relativeLayout171 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231319));
        
        LinearLayout linearLayout172 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231320);
        if (linearLayout172 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231320));
        
        LinearLayout linearLayout173 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231327);
        if (linearLayout173 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231327));
        
        // Six SwitchCompat lookups. A platform Switch fails each cast.
        SwitchCompat switchCompat174 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231360);
        if (switchCompat174 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231360));
        
        SwitchCompat switchCompat175 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231361);
        if (switchCompat175 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231361));
        
        SwitchCompat switchCompat176 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231362);
        if (switchCompat176 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231362));
        
        SwitchCompat switchCompat177 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231363);
        if (switchCompat177 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231363));
        
        SwitchCompat switchCompat178 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231364);
        if (switchCompat178 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231364));
        
        SwitchCompat switchCompat179 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131231365);
        if (switchCompat179 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231365));
        
        // TextViews found at consecutive ids. textView183 and textView184 become the bitrate
        // labels in the constructor.
        TextView textView180 = (TextView) ViewBindings.findChildViewById(rootView, 2131231413);
        if (textView180 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231413));
        
        TextView textView181 = (TextView) ViewBindings.findChildViewById(rootView, 2131231414);
        if (textView181 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231414));
        
        TextView textView182 = (TextView) ViewBindings.findChildViewById(rootView, 2131231415);
        if (textView182 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231415));
        
        TextView textView183 = (TextView) ViewBindings.findChildViewById(rootView, 2131231416);
        if (textView183 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231416));
        
        TextView textView184 = (TextView) ViewBindings.findChildViewById(rootView, 2131231417);
        if (textView184 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231417));
        
        TextView textView185 = (TextView) ViewBindings.findChildViewById(rootView, 2131231418);
        if (textView185 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231418));
        
        TextView textView186 = (TextView) ViewBindings.findChildViewById(rootView, 2131231419);
        if (textView186 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231419));
        
        // Two check-only TextViews before textView187.
        id = 2131231420;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231421;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // textView187, later published as focusLabel.
        TextView textView187 = (TextView) ViewBindings.findChildViewById(rootView, 2131231422);
        if (textView187 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231422));
        
        // Eleven check-only TextViews in a row. Each must exist and be a TextView or a subclass
        // such as Button, and none reaches a field.
        id = 2131231423;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231424;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231425;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231426;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231427;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231428;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231429;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231430;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231431;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231432;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231433;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Two kept TextViews between the check-only runs.
        TextView textView188 = (TextView) ViewBindings.findChildViewById(rootView, 2131231434);
        if (textView188 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231434));
        
        TextView textView189 = (TextView) ViewBindings.findChildViewById(rootView, 2131231435);
        if (textView189 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231435));
        
        // Nine more check-only TextViews.
        id = 2131231436;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231437;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231438;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231439;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231440;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231441;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231442;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231443;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231444;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Two kept TextViews.
        TextView textView190 = (TextView) ViewBindings.findChildViewById(rootView, 2131231446);
        if (textView190 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231446));
        
        TextView textView191 = (TextView) ViewBindings.findChildViewById(rootView, 2131231447);
        if (textView191 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231447));
        
        // Two kept TextViews at spaced ids.
        TextView textView192 = (TextView) ViewBindings.findChildViewById(rootView, 2131231449);
        if (textView192 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231449));
        
        TextView textView193 = (TextView) ViewBindings.findChildViewById(rootView, 2131231450);
        if (textView193 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231450));
        
        // Seven check-only TextViews.
        id = 2131231451;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231452;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231453;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231454;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231455;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231456;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        id = 2131231457;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // Three kept TextViews.
        TextView textView194 = (TextView) ViewBindings.findChildViewById(rootView, 2131231458);
        if (textView194 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231458));
        
        TextView textView195 = (TextView) ViewBindings.findChildViewById(rootView, 2131231459);
        if (textView195 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231459));
        
        TextView textView196 = (TextView) ViewBindings.findChildViewById(rootView, 2131231460);
        if (textView196 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231460));
        
        // A check-only TextView before textView197.
        id = 2131231461;
        if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        
        // textView197, the last kept TextView.
        TextView textView197 = (TextView) ViewBindings.findChildViewById(rootView, 2131231462);
        if (textView197 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231462));
        
        // The RelativeLayout kept as relativeLayout198 and published under four names.
        RelativeLayout relativeLayout198 = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131231464);
        if (relativeLayout198 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231464));
        
        // Uncast Views, kept as view199 through view204. Each passes with any class.
        View view199 = ViewBindings.findChildViewById(rootView, 2131231469);
        if (view199 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231469));
        
        View view200 = ViewBindings.findChildViewById(rootView, 2131231470);
        if (view200 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231470));
        
        View view201 = ViewBindings.findChildViewById(rootView, 2131231472);
        if (view201 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231472));
        
        View view202 = ViewBindings.findChildViewById(rootView, 2131231473);
        if (view202 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231473));
        
        // view203 becomes meterRemainder and view204 becomes meterFill.
        View view203 = ViewBindings.findChildViewById(rootView, 2131231474);
        if (view203 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231474));
        
        View view204 = ViewBindings.findChildViewById(rootView, 2131231475);
        if (view204 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231475));
        
        // The last lookup, an ImageView.
        ImageView imageView205 = (ImageView) ViewBindings.findChildViewById(rootView, 2131231494);
        if (imageView205 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131231494));
        
        // Arguments must follow the constructor's parameter order exactly, or a misplaced
        // same-typed neighbour compiles and binds the wrong view. The root cast to
        // ConstraintLayout happens here, after every lookup has passed, so a layout with another
        // root class fails at this point. The constructor's R-id lookups can still throw
        // afterwards.
        return new CameraBinding(
            (ConstraintLayout) rootView, linearLayout2, linearLayout3, button4, button5, button6, button7, button8, button9,
            imageButton10, imageButton11, button12, button13, textView14, materialCardView15,
            button16, button17, button18, button19, button20, button21, button22, button23,
            textView24, textView25, button26, button27, button28, button29, button30,
            button31, button32, button33, button34, button35, materialCardView36, button37,
            button38, button39, button40, button41, button42, textView43, textView44,
            imageButton45, imageButton46, imageButton47, imageButton48, imageButton49, imageButton50, imageButton51,
            button52, button53, button54, imageButton55, imageButton56, imageButton57, imageButton58, imageButton59,
            button60, button61, button62, button63, button64, button65, button66,
            button67, button68, button69, button70, button71, button72, button73,
            button74, button75, button76, button77, button78, button79, button80,
            button81, button82, button83, button84, button85, button86, button87,
            materialButton88, materialButton89, materialButton90, button91, button92, button93, button94,
            button95, button96, imageButton97, imageButton98, imageButton99, linearLayout100,
            linearLayout101, linearLayout102, linearLayout103, linearLayout104, linearLayout105, linearLayout106,
            linearLayout107, linearLayout108, scrollView109, horizontalScrollView110, nestedScrollView111,
            view112, linearLayout113, glSurfaceView114, linearLayout115, linearLayout116, textView117,
            textView118, textView119, textView120, textView121, textView122, horizontalScrollView123,
            textView124, textView125, textView126, textView127, imageView128, imageView129,
            imageView130, linearLayout131, linearLayout132, relativeLayout133, linearLayout134, linearLayout135,
            linearLayout136, linearLayout137, linearLayout138, linearLayout139, linearLayout140, linearLayout141,
            linearLayout142, linearLayout143, linearLayout144, linearLayout145, linearLayout146, linearLayout147,
            linearLayout148, linearLayout149, previewView150, imageButton151, imageButton152, linearLayout153,
            linearLayout154, linearLayout155, linearLayout156, linearLayout157, linearLayout158, linearLayout159,
            linearLayout160, linearLayout161, linearLayout162, linearLayout163, linearLayout164, gridView165,
            view166, seekBar167, seekBar168, seekBar169, linearLayout170, relativeLayout171,
            linearLayout172, linearLayout173, switchCompat174, switchCompat175, switchCompat176, switchCompat177,
            switchCompat178, switchCompat179, textView180, textView181, textView182, textView183, textView184,
            textView185, textView186, textView187, textView188, textView189, textView190, textView191,
            textView192, textView193, textView194, textView195, textView196, textView197,
            relativeLayout198, view199, view200, view201, view202, view203, view204, imageView205);
    }
}
