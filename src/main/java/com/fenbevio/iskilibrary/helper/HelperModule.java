/*
 * Shared static helpers for the library's screens and requests. They convert display units, build
 * tinted or lettered bitmaps, fill HTTP headers and multipart bodies, and fill URL placeholders
 * from stored preferences. They also format coordinates and prepare captured photos by
 * downsampling, rotating and tagging them with GPS data. Null-safe accessors walk the CustomModel
 * configuration. The data binding adapters style views from model objects, and most sizing goes
 * through the setViewDimensions overloads, which turn model sizes and dp defaults into layout
 * params. The only state is the BOUNDARY constant and the values read from the SharedPreferences
 * files "sharedPreferencesGeneral", "sharedPreferencesCommunity" and
 * "sharedPreferencesAppSettings".
 */
package com.fenbevio.iskilibrary.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.custom.model.ActionSheet;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;
import com.fenbevio.iskilibrary.custom.model.Configuration;
import com.fenbevio.iskilibrary.custom.model.CustomModel;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.InitialDispatch;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemStack;
import com.fenbevio.iskilibrary.custom.model.ItemStackChild;
import com.fenbevio.iskilibrary.custom.model.Navigation;
import com.fenbevio.iskilibrary.custom.model.NavigationBar;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.model.OfflineFavorite;
import com.fenbevio.iskilibrary.custom.model.Pages;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.custom.model.SidePanel;
import com.fenbevio.iskilibrary.custom.model.Structure;
import com.fenbevio.iskilibrary.custom.model.ToolBar;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.custom.view.SunPositionView;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.databinding.StackChildImageBinding;
import com.fenbevio.iskilibrary.databinding.StackChildTextBinding;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Insets;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.start.model.AppSettings;
import com.fenbevio.iskilibrary.start.model.ConfigurationModel;
import com.fenbevio.iskilibrary.start.model.LoadingScreen;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;
import com.fenbevio.iskilibrary.view.AnimatedCircleAnimation;
import com.fenbevio.iskilibrary.view.AnimatedCircleView;
import com.squareup.picasso.Callback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Request;

/**
 * Every member is static and the class keeps no fields of its own besides the boundary constant.
 * Behaviour that looks stateful, such as the pop-up screen check or the request headers, comes
 * from SharedPreferencesModule reads and writes.
 */
public class HelperModule
{
    /**
     * Separator between the parts that getMultipartBody writes. Each part starts with "--" plus
     * this value, and the body ends with "--" plus this value plus "--". Any request that sends
     * such a body needs the same value in its multipart Content-Type header.
     */
    public static final String BOUNDARY = "gc0p4Jq0M2Yt08jU534c0p";

    /**
     * Returns 0 when the string can't be parsed. Zero is also fully transparent black, and several
     * adapters below treat 0 as "no colour set" and fall back to a default.
     */
    public static int getColor(String color)
    {
        try
        {
            return Color.parseColor(color);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Looks up a drawable id by file name in two stages. First it checks the library's own
     * R.drawable fields, using the part before the first dot, so "Logo.PNG" becomes the field
     * "logo". If that fails, it asks an app-supplied ResourceIdModule class through reflection,
     * and that call receives the whole lowercased name with the extension. The result is -1 when
     * neither source knows the name. A null argument throws before either lookup because of
     * toLowerCase.
     */
    public static int getResourceId(String resourceId)
    {
        resourceId = resourceId.toLowerCase();

        // search drawable
        try
        {
            // split takes a regular expression, so the dot has to be escaped. A name without a dot
            // yields a one-element array holding the whole name.
            String[] chunks = resourceId.split("\\.");
            String chunkFilename = chunks[0];
            // getDeclaredField throws NoSuchFieldException for an unknown name, and the catch
            // below turns that into the second lookup.
            Field f = R.drawable.class.getDeclaredField(chunkFilename);
            return f.getInt(null);
        }
        catch (Exception e)
        {
            // search user drawable
            try
            {   // call getResourceId reflectively from ResourceIdModule
                // The class is loaded by name, so the library compiles without it. An app that
                // doesn't provide it ends in ClassNotFoundException and the -1 result.
                Class<?> clazz = Class.forName("com.fenbevio.iskilibrary.ResourceIdModule");
                Method method = clazz.getMethod("getResourceId", String.class);
                int resourceIdCode = (Integer) method.invoke(null, resourceId);
                return resourceIdCode;
            }
            catch (ClassNotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (NoSuchMethodException e1)
            {
                e1.printStackTrace();
            }
            catch (IllegalAccessException e1)
            {
                e1.printStackTrace();
            }
            catch (InvocationTargetException e1)
            {
                e1.printStackTrace();
            }
            // Real resource ids are never -1, so callers such as getBitmap and styleImageView test
            // for this value to mean "not found".
            return -1;
        }
    }

    /**
     * Returns null both when the name is unknown and when BitmapFactory can't decode the resource,
     * for example a drawable that isn't a bitmap.
     */
    public static Bitmap getBitmap(String logoFilename, Resources resources)
    {
        int resourceId = HelperModule.getResourceId(logoFilename);

        if (resourceId == -1)
        {
            return null;
        }
        else
        {
            return BitmapFactory.decodeResource(resources, resourceId);
        }
    }

    /**
     * Uses the system display metrics, not a Context, so the result is the device density
     * regardless of any per-context configuration. The cast truncates: with density 2.625, 10 dp
     * gives 26.25 and becomes 26 px.
     */
    public static int getPxFromDp(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of getPxFromDp, also truncating: 27 px at density 2.625 gives 10.28 and becomes 10
     * dp. Negative layout constants pass through scaled, for example -2 at density 3 becomes 0.
     */
    public static int getDpFromPx(int px)
    {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scales by the horizontal dpi over 163. With xdpi 326, 10 pt gives 20 px.
     */
    public static int getPxFromPt(int pt)
    {
        return (int) (pt * Resources.getSystem().getDisplayMetrics().xdpi / 163.0F);
    }

    /**
     * The product px * 163 is an int computed before the float division. For example, 1080 px at
     * xdpi 420 gives 176040 / 420 = 419.1, which truncates to 419.
     */
    public static int getPtFromPx(int px)
    {
        return (int) (px * 163 / Resources.getSystem().getDisplayMetrics().xdpi);
    }

    /**
     * Width in pixels from the system display metrics. addHeaders and the sizing adapters use it
     * as the full-screen reference width.
     */
    public static int getDisplayWidth()
    {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight()
    {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded rectangle filled with one colour. cornerRadius goes to GradientDrawable unchanged,
     * so it is in pixels, not dp.
     */
    public static Drawable getBackgroundDrawable(int backgroundColor, int cornerRadius)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(cornerRadius);

        return gradientDrawable;
    }

    /**
     * Filled oval with an intrinsic size of 1x1, so it has no natural size and stretches to the
     * bounds it is given. A square view gets a circle.
     */
    public static Drawable getBackgroundDrawable(int backgroundColor)
    {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicWidth(1);
        shapeDrawable.setIntrinsicHeight(1);
        shapeDrawable.getPaint().setColor(backgroundColor);

        return shapeDrawable;
    }

    /**
     * Builds a square icon of size dp from a drawable resource. The image is fitted inside size
     * minus twice the corner radius, keeping its aspect ratio, and is optionally recoloured and
     * set on a filled circle or rounded square. Example: size 40 dp and corner 4 dp at density 2
     * give 80 px and 8 px. A 200x100 image becomes 64x32, then 60x30 with a border, and is drawn
     * centred at (10, 25) on an 80x80 canvas.
     */
    public static Bitmap getBitmap(Context context, int bitmapResource, int size, int filterColor, int filterColorBorder, int cornerRadius, boolean circle)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decode below also fills options.outWidth and outHeight, which the scaling step reads
        // as the source dimensions.
        options.inMutable = true;

        // Both values are converted to pixels here, before they are used in the scaling and
        // drawing below.
        size = getPxFromDp(size);
        cornerRadius = getPxFromDp(cornerRadius);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResource, options);

        // scale image
        int bitmapWidth = 0; int bitmapHeight = 0;

        // The longer side is fitted to the available space. Square images go to the else branch,
        // where height is fitted and width ends up equal to it.
        if (options.outWidth > options.outHeight)
        {
            bitmapWidth = size - cornerRadius * 2;
            bitmapHeight = (int) (bitmapWidth * ((float) options.outHeight / (float) options.outWidth));
        }
        else
        {
            bitmapHeight = size - cornerRadius * 2;
            bitmapWidth = (int) (bitmapHeight * ((float) options.outWidth / (float) options.outHeight));
        }

        // With a border, the image shrinks to 95 percent so a ring of border colour shows around
        // it. Truncation applies, for example 64 becomes 60.
        if (filterColorBorder != 0)
        {   // shrink area of visible bitmap
            bitmapWidth = (int) (bitmapWidth * 0.95);
            bitmapHeight = (int) (bitmapHeight * 0.95);
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);

        // SRC_ATOP with a colour filter keeps each pixel's alpha and replaces its colour, so a
        // shape icon becomes a flat silhouette in filterColor. The bitmap is drawn onto itself
        // through the filtering paint.
        if (filterColor != 0)
        {   // convert bitmap to color
            Paint paint = new Paint();
            ColorFilter colorFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
            paint.setColorFilter(colorFilter);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        // The border path always returns a new size x size bitmap. Without a border, the caller
        // gets only the scaled image, which is smaller than size and has no padding.
        if (filterColorBorder != 0)
        {   // draw border
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            Paint paintBorder = new Paint();
            paintBorder.setAntiAlias(true);
            paintBorder.setColor(filterColorBorder);
            paintBorder.setStyle(Paint.Style.FILL);

            Canvas canvas = new Canvas(output);

            if (circle)
            {
                float radiusCircle = size / 2.0f;
                canvas.drawCircle(radiusCircle, radiusCircle, radiusCircle, paintBorder);
            }
            else
            {
                RectF rectF = new RectF(0.0f, 0.0f, size, size);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paintBorder);
            }

            // The offsets use integer division, so an odd leftover width puts the extra pixel on
            // the right or bottom.
            canvas.drawBitmap(bitmap,(size - bitmapWidth) / 2, (size - bitmapHeight) / 2, null);
            return output;
        }

        return bitmap;
    }

    /**
     * Draws labelText centred on a filled circle or rounded square of size dp, with the text
     * height set to half the square. The text is not clipped or shrunk, so a long string runs past
     * both edges.
     */
    public static Bitmap getBitmap(String labelText, int size, int refillColorForeground, int refillColorBackground, int cornerRadius, boolean circle)
    {
        size = getPxFromDp(size);
        cornerRadius = getPxFromDp(cornerRadius);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(refillColorBackground);
        paint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(output);

        if (circle)
        {
            float radiusCircle = size / 2.0f;
            canvas.drawCircle(radiusCircle, radiusCircle, radiusCircle, paint);
        }
        else
        {
            RectF rectF = new RectF(0.0f, 0.0f, size, size);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        Paint macPaint = new Paint();
        macPaint.setAntiAlias(true);
        // size / 2 is integer division before it becomes a float. textSize therefore equals the
        // canvas centre coordinate, and xPos and yPos below use it as the centre point.
        float textSize = size / 2;
        macPaint.setTextSize(textSize);
        macPaint.setColor(refillColorForeground);

        float width = macPaint.measureText(labelText);
        // Moves the baseline so the glyph box is vertically centred. If ascent is -37 and descent
        // 10 with textSize 40, the baseline lands at 40 + 13.5 = 53.5.
        float yPos = (textSize - (macPaint.descent() + macPaint.ascent()) / 2) ;
        float xPos = textSize - (width / 2);

        canvas.drawText(labelText, xPos, yPos, macPaint);

        return output;
    }

    /**
     * Keeps list order, so index i of the result matches item i of the action sheet. Each item
     * needs a label, or the call fails.
     */
    public static CharSequence[] getCharSequenceArray(List<ActionSheetItem> listActionSheetItem)
    {
        CharSequence[] itemsReturn = new CharSequence[listActionSheetItem.size()];
        for (int i = 0; i < listActionSheetItem.size(); i++)
        {
            ActionSheetItem actionSheetItem = listActionSheetItem.get(i);
            itemsReturn[i] = actionSheetItem.getLabel().getText();
        }
        return itemsReturn;
    }

    /**
     * Case-insensitive match that returns the first track type whose name equals trackTypeSearch,
     * or null for a null or empty list or no match. When the list has entries, trackTypeSearch
     * must not be null.
     */
    public static TrackType getTrackType(String trackTypeSearch, List<TrackType> listTrackTypes)
    {
        if (listTrackTypes == null || listTrackTypes.size() == 0)
        {
            return null;
        }

        for (int i = 0; i < listTrackTypes.size(); i++)
        {
            TrackType trackType = listTrackTypes.get(i);

            if (trackType.getTrackType().compareToIgnoreCase(trackTypeSearch) == 0)
            {
                return trackType;
            }
        }

        return null;
    }

    /**
     * Example: [3, 7, 9] gives "3,7,9", and an empty list gives "". The comma goes after every
     * element except the last.
     */
    public static String getCommaSeparatedString(List<Integer> list)
    {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < list.size(); i++)
        {
            stringBuilder.append(list.get(i));
            if (i < list.size() - 1)
            {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the elapsed share of daylight: 0 at sunrise, 1 at sunset, below 0 before sunrise and
     * above 1 after sunset. Today's date in the device's default zone is joined to the "HH:mm:ss"
     * sunrise and sunset strings. The current instant is then shifted by the difference between
     * the zone given by gmt and the device zone. For example, with sunrise 06:00, sunset 18:00 and
     * the given zone two hours ahead of the device, a device time of 10:00 becomes 12:00 and the
     * result is 6 h / 12 h = 0.5.
     */
    public static float getSunPosition(String sunrise, String sunset, String gmt)
    {
        if (sunrise == null || sunset == null || gmt == null)
        {
            // -1 marks missing input. setSunPosition skips exactly this value and leaves the view
            // as it was.
            return -1.0f;
        }

        // get date now
        Date dateNow = new Date();
        String dateFormatNow = DateModule.getDate(dateNow, "yyyy-MM-dd");

        Date dateSunrise = DateModule.getDate(dateFormatNow + "T" + sunrise, "yyyy-MM-dd'T'HH:mm:ss");
        if (dateSunrise == null)
        {
            return -1.0f;
        }

        Date dateSunset = DateModule.getDate(dateFormatNow + "T" + sunset, "yyyy-MM-dd'T'HH:mm:ss");
        if (dateSunset == null)
        {
            return -1.0f;
        }

        // Day length in milliseconds. It is the denominator of the result, so it is 0 when sunrise
        // and sunset are equal.
        long dateSunDiff = dateSunset.getTime() - dateSunrise.getTime();

        TimeZone timeZoneSystem = TimeZone.getDefault();
        // TimeZone.getOffset returns milliseconds and includes daylight saving time for the given
        // instant, so both offsets and their difference are in milliseconds.
        int offsetSecondsSystem = timeZoneSystem.getOffset(dateNow.getTime());
        // gmt is appended to "GMT", so it must be a signed offset such as "+2" or "-05:30". Java
        // falls back to plain GMT for an ID it can't parse.
        TimeZone timeZoneGMT = TimeZone.getTimeZone("GMT" + gmt);
        int offsetSecondsGMT = timeZoneGMT.getOffset(new Date().getTime());
        int offsetGMT = offsetSecondsGMT - offsetSecondsSystem;

        long now = dateNow.getTime() + offsetGMT;
        long diffDate = now - dateSunrise.getTime();

        return (float) diffDate / (float) dateSunDiff;
    }

    /**
     * Reads a text file from the app's assets. Lines are joined without their line breaks, which
     * suits JSON but merges lines of plain text. Returns null when the asset is missing or can't
     * be read.
     */
    public static String getFileContent(String filename, Context context)
    {
        try
        {
            InputStream in = context.getAssets().open(filename);
            StringBuilder buf = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String str;
            while ((str = reader.readLine()) != null)
            {
                buf.append(str);
            }
            reader.close();

            return buf.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an android.resource URI for a raw resource, or returns null if none exists with that
     * name. getIdentifier matches resource names without the file extension, so "Beep" finds
     * raw/beep but "beep.mp3" does not.
     */
    public static Uri getFileUri(String sound, Context context)
    {
        sound = sound.toLowerCase();

        int resourceId = context.getResources().getIdentifier(sound, "raw", context.getPackageName());

        if (resourceId == 0)
        {
            return null;
        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
    }

    /**
     * Fills the map with the identification headers that the builder overload below also adds, and
     * the two must stay in step. Map.put replaces values, so BF-appid starts from the integer
     * resource and is overwritten at the end when a stored appId exists. Location headers are
     * added only when both coordinates are stored, and the geolocation header only inside that
     * case. Screen size is sent in points through getPtFromPx.
     */
    public static void addHeaders(Context context, Map<String, String> additionalHeaders)
    {
        additionalHeaders.put("BF-appid", String.valueOf(context.getResources().getInteger(R.integer.appId)));
        additionalHeaders.put("BF-language", Locale.getDefault().getLanguage());
        additionalHeaders.put("BF-locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        additionalHeaders.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        Double latitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "latitude");
        Double longitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "longitude");
        if (latitude != null && longitude != null)
        {
            additionalHeaders.put("BF-latitude", latitude.toString());
            additionalHeaders.put("BF-longitude", longitude.toString());

            String geolocation = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "geolocation");
            if (geolocation != null)
            {
                additionalHeaders.put("BF-geolocation", geolocation);
            }
        }

        if (UnitsModule.getInstance(context).isMetric())
        {
            additionalHeaders.put("BF-usesCelsius", "true");
            additionalHeaders.put("BF-usesKilometers", "true");
        }
        else
        {
            additionalHeaders.put("BF-usesCelsius", "false");
            additionalHeaders.put("BF-usesKilometers", "false");
        }

        String uuid = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "uuid");
        // The stored uuid is put even when it is null, so the map can hold a null value for this
        // key.
        additionalHeaders.put("BF-uuid", uuid);

        try
        {
            // The app version is best effort. If the package lookup fails, the header is left out
            // and the other headers are still added.
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            additionalHeaders.put("BF-appVersion", info.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        additionalHeaders.put("BF-screenWidth", String.valueOf(getPtFromPx(HelperModule.getDisplayWidth())));
        additionalHeaders.put("BF-screenHeight", String.valueOf(getPtFromPx(HelperModule.getDisplayHeight())));
        additionalHeaders.put("Date", DateModule.getCurrentDateForHttpHeader());

        String appId = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "appId");
        if (appId != null)
        {
            additionalHeaders.put("BF-appid", appId);
        }
    }

    /**
     * Same headers as the map overload, but Request.Builder.addHeader appends instead of
     * replacing. A stored appId therefore produces a second BF-appid header after the resource
     * one.
     */
    public static void addHeaders(Context context, Request.Builder builder)
    {
        builder.addHeader("BF-appid", String.valueOf(context.getResources().getInteger(R.integer.appId)));
        builder.addHeader("BF-language", Locale.getDefault().getLanguage());
        builder.addHeader("BF-locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        builder.addHeader("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        Double latitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "latitude");
        Double longitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "longitude");
        if (latitude != null && longitude != null)
        {
            builder.addHeader("BF-latitude", latitude.toString());
            builder.addHeader("BF-longitude", longitude.toString());

            String geolocation = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "geolocation");
            if (geolocation != null)
            {
                builder.addHeader("BF-geolocation", geolocation);
            }
        }

        if (UnitsModule.getInstance(context).isMetric())
        {
            builder.addHeader("BF-usesCelsius", "true");
            builder.addHeader("BF-usesKilometers", "true");
        }
        else
        {
            builder.addHeader("BF-usesCelsius", "false");
            builder.addHeader("BF-usesKilometers", "false");
        }

        String uuid = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "uuid");
        // OkHttp's addHeader rejects a null value, so a uuid must already be stored in
        // sharedPreferencesGeneral before this runs.
        builder.addHeader("BF-uuid", uuid);

        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            builder.addHeader("BF-appVersion", info.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        builder.addHeader("BF-screenWidth", String.valueOf(getPtFromPx(HelperModule.getDisplayWidth())));
        builder.addHeader("BF-screenHeight", String.valueOf(getPtFromPx(HelperModule.getDisplayHeight())));
        builder.addHeader("Date", DateModule.getCurrentDateForHttpHeader());

        String appId = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "appId");
        if (appId != null)
        {
            builder.addHeader("BF-appid", appId);
        }
    }

    /**
     * Builds " <appId>/<versionName>" with a leading space. Example: resource id 12 and version
     * "2.1" give " 12/2.1". When an appId is stored, the part after the slash is kept and the
     * prefix replaced, so a stored "34" gives "34/2.1" without the leading space.
     */
    public static String getUserAgentString(Context context)
    {
        StringBuilder userAgentBuilder = new StringBuilder(" ");
        userAgentBuilder.append(String.valueOf(context.getResources().getInteger(R.integer.appId)));
        userAgentBuilder.append("/");

        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            userAgentBuilder.append(info.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String appId = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "appId");
        if (appId != null)
        {
            String userAgentString = userAgentBuilder.toString();
            String userAgentVersion = userAgentString.split("/")[1];
            return appId + "/" + userAgentVersion;
        }

        return userAgentBuilder.toString();
    }

    /**
     * Returns the two-letter country code of the first address found, or null when there is none
     * or the lookup fails. Geocoder.getFromLocation is synchronous and can use the network, so it
     * blocks the calling thread.
     */
    public static String getGeolocation(Context context, double latitude, double longitude)
    {
        Geocoder geocoder = new Geocoder(context);

        try
        {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() != 0)
            {
                Address address = addresses.get(0);
                return address.getCountryCode();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Matches running services by both package and class name. Services of other apps with the
     * same class name are not counted. The package name is read back from PackageInfo, so a failed
     * lookup means false.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName, ActivityManager manager)
    {
        String packageName;
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (packageName.equals(service.service.getPackageName()))
            {
                if (serviceClassName.equals(service.service.getClassName()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Treats the user as logged in only when the token, token secret and raw response are all
     * stored in the community preferences. The values themselves are not checked.
     */
    public static boolean isUserLoggedIn(Context context)
    {
        String token = SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token");
        if (token == null)
        {
            return false;
        }

        String tokenSecret = SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "tokenSecret");
        if (tokenSecret == null)
        {
            return false;
        }

        String rawResponse = SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "rawResponse");
        if (rawResponse == null)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns true while a connection is still being set up, not only once it is connected.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The separator is "&" when the URL already has a query and "?" otherwise. Example: {"q": "a
     * b"} appended to "x?y=1" gives "&q=a%20b".
     */
    public static String getParametersString(HashMap<String, String> parameters, String url)
    {
        StringBuilder stringBuilder = new StringBuilder();

        if (url.contains("?"))
        {
            stringBuilder.append("&");
        }
        else
        {
            stringBuilder.append("?");
        }

        Iterator iterator = parameters.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            // Keys and values are URL-encoded. The order follows HashMap iteration order. An
            // empty map still yields a lone "?" or "&".
            stringBuilder.append(Uri.encode(entry.getKey()));
            stringBuilder.append("=");
            stringBuilder.append(Uri.encode(entry.getValue()));

            if (iterator.hasNext())
            {
                stringBuilder.append("&");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Formats decimal degrees as degrees, minutes and seconds by truncating, not rounding.
     * Example: 48.8566 gives 0.8566 * 60 = 51.396, so 51 minutes, and 0.396 * 60 = 23.76, so 23
     * seconds: "48° 51' 23'' N". Negative values get "S" and are made positive first, and 0 counts
     * as north.
     */
    public static String getLatitude(double latitude)
    {
        StringBuilder stringBuilder = new StringBuilder();

        String direction = "N";
        if (latitude >= 0)
        {
            direction = "N";
        }
        else
        {
            direction = "S";

            // Made positive first because % on a negative double keeps the sign, which would give
            // negative minutes and seconds.
            latitude = latitude * (-1);
        }

        double latitudeDecimal = latitude % 1;
        stringBuilder.append((int)latitude).append("° ");
        latitude = latitudeDecimal * 60;
        stringBuilder.append((int) latitude).append("' ");
        latitudeDecimal = latitude % 1;
        stringBuilder.append((int) (latitudeDecimal * 60)).append("'' ").append(direction);

        return stringBuilder.toString();
    }

    /**
     * Same truncating layout as getLatitude with E or W. Example: -2.3522 gives 0.3522 * 60 =
     * 21.132, so 21 minutes, and 0.132 * 60 = 7.92, so 7 seconds: "2° 21' 7'' W".
     */
    public static String getLongitude(double longitude)
    {
        StringBuilder stringBuilder = new StringBuilder();

        String direction = "E";
        if (longitude >= 0)
        {
            direction = "E";
        }
        else
        {
            direction = "W";

            longitude = longitude * (-1);
        }

        double latitudeDecimal = longitude % 1;
        stringBuilder.append((int)longitude).append("° ");
        longitude = latitudeDecimal * 60;
        stringBuilder.append((int) longitude).append("' ");
        latitudeDecimal = longitude % 1;
        stringBuilder.append((int) (latitudeDecimal * 60)).append("'' ").append(direction);

        return stringBuilder.toString();
    }

    /**
     * Fills "IM_" placeholders, or else appends parameters, never both. A URL with any "IM_" token
     * ignores the parameters map. Search text is URL-encoded, so "ski run" becomes "ski%20run".
     * The latitude and longitude tokens are replaced only when both appear, and with empty strings
     * when no location is stored.
     */
    public static String adaptUrl(Context context, String url, HashMap<String, String> parameters, String searchText)
    {
        if (url == null)
        {
            return null;
        }

        // Returns early so a URL without placeholders or parameters is handed back unchanged.
        if (!url.contains("IM_") && parameters == null)
        {
            return url;
        }

        if (url.contains("IM_"))
        {
            if (url.contains("IM_SEARCH"))
            {
                if (searchText == null)
                {
                    searchText = "";
                }

                url = url.replace("IM_SEARCH", Uri.encode(searchText));
            }

            if (url.contains("IM_USER_LATITUDE") && url.contains("IM_USER_LONGITUDE"))
            {
                String latitude = ""; String longitude = "";
                Double latitudeDouble = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "latitude");
                Double longitudeDouble = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "longitude");

                if (latitudeDouble != null && longitudeDouble != null)
                {
                    latitude = latitudeDouble.toString();
                    longitude = longitudeDouble.toString();
                }

                url = url.replace("IM_USER_LATITUDE", latitude);
                url = url.replace("IM_USER_LONGITUDE", longitude);
            }
        }
        else
        {
            if (parameters != null)
            {
                url = url + getParametersString(parameters, url);
            }
        }

        return url;
    }

    /**
     * Exponential smoothing done in place on output. Example: alpha 0.25, previous 10 and input 14
     * give 10 + 0.25 * 4 = 11. With a null output, the input array itself is returned, so the
     * caller's next call smooths into that same array. output must be at least as long as input.
     */
    public static float[] lowPass(float[] input, float[] output, float alpha)
    {
        if (output == null)
        {
            return input;
        }

        for (int i = 0; i < input.length; i++)
        {
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }

        return output;
    }

    /**
     * Returns a latitude/longitude shift, not a position, for moving the map so that inputBounds
     * and viewBounds line up. When the zoomed span is larger than the input span, input edges that
     * stick out of the view are pulled back in. When it is smaller, view edges are kept inside the
     * input. Example on the vertical axis: zoomHeight 2 is larger than inputHeight 1, input spans
     * 10..11 and view spans 10.2..12.2, so correctionY = 10.2 - 10 = 0.2.
     */
    public static LatLng getLatLngCorrection(LatLngBounds viewBounds, double zoomWidth, double zoomHeight, LatLngBounds inputBounds)
    {
        double inputWidth = inputBounds.northeast.longitude - inputBounds.southwest.longitude;
        double inputHeight = inputBounds.northeast.latitude - inputBounds.southwest.latitude;

        double correctionX = 0;
        double correctionY = 0;

        // if zoomHeight > inputHeight correct it
        if (zoomHeight > inputHeight)
        {   // correct it towards the input view bounds
            if (inputBounds.southwest.latitude < viewBounds.southwest.latitude)
            {   // correct y screen position up
                correctionY = viewBounds.southwest.latitude - inputBounds.southwest.latitude;
            }
            // When both edge checks hold, this second assignment wins over the first.
            if (inputBounds.northeast.latitude > viewBounds.northeast.latitude)
            {   // correct y screen position down
                correctionY = viewBounds.northeast.latitude - inputBounds.northeast.latitude;
            }
        }
        else
        if (zoomHeight < inputHeight)
        {
            if (inputBounds.southwest.latitude > viewBounds.southwest.latitude)
            {   // correct y screen position up
                correctionY = viewBounds.southwest.latitude - inputBounds.southwest.latitude;
            }
            if (inputBounds.northeast.latitude < viewBounds.northeast.latitude)
            {   // correct y screen position down
                correctionY = viewBounds.northeast.latitude - inputBounds.northeast.latitude;
            }
        }

        // An input that overflows the view on both sides gets no vertical shift, whichever branch
        // ran above.
        if (inputBounds.southwest.latitude < viewBounds.southwest.latitude && inputBounds.northeast.latitude > viewBounds.northeast.latitude)
        {
            correctionY = 0;
        }

        // if zoomWidth > inputWidth correct it
        if (zoomWidth > inputWidth)
        {
            if (inputBounds.southwest.longitude < viewBounds.southwest.longitude)
            {   // correct x screen position left
                correctionX = viewBounds.southwest.longitude - inputBounds.southwest.longitude;
            }
            if (inputBounds.northeast.longitude > viewBounds.northeast.longitude)
            {   // correct x screen position right
                correctionX = viewBounds.northeast.longitude - inputBounds.northeast.longitude;
            }
        }
        else
        if (zoomWidth < inputWidth)
        {
            if (inputBounds.southwest.longitude > viewBounds.southwest.longitude)
            {   // correct x screen position left
                correctionX = viewBounds.southwest.longitude - inputBounds.southwest.longitude;
            }
            if (inputBounds.northeast.longitude < viewBounds.northeast.longitude)
            {   // correct x screen position right
                correctionX = viewBounds.northeast.longitude - inputBounds.northeast.longitude;
            }
        }

        if (inputBounds.southwest.longitude < viewBounds.southwest.longitude && inputBounds.northeast.longitude > viewBounds.northeast.longitude)
        {
            correctionX = 0;
        }

        // Shifts under one millionth of a degree are snapped to 0 so that rounding noise doesn't
        // move the camera.
        if (correctionY < 0.000001 && correctionY > -0.000001)
        {
            correctionY = 0;
        }

        if (correctionX < 0.000001 && correctionX > -0.000001)
        {
            correctionX = 0;
        }

        // LatLng takes latitude first, so the vertical correction goes in the first argument.
        return new LatLng(correctionY, correctionX);
    }

    /**
     * Combines the sensor mounting angle with the screen rotation, with mirroring for the front
     * camera. Example: a front camera at 270 with the screen at 90 gives (270 + 90) % 360 = 0 and
     * then (360 - 0) % 360 = 0. A back camera at 90 with the screen at 0 gives 90. An unrecognised
     * rotation value is treated as 0.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera)
    {
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (cameraInfo.orientation + degrees) % 360;
            // The front camera preview is mirrored, so the combined angle is negated within
            // 0..359.
            result = (360 - result) % 360;
        }
        else
        {
            // Adding 360 before % keeps the result non-negative, since Java's % keeps the sign of
            // a negative left operand.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(result);
    }

    /**
     * Reports a flash only when FLASH_MODE_ON is supported. A device that lists only torch mode,
     * or returns no list, gets false.
     */
    public static boolean hasCameraFlash(Camera mCameraDevice)
    {
        List<String> flashModes = mCameraDevice.getParameters().getSupportedFlashModes();        // Check if camera flash exists
        if (flashModes == null)
        {
            return false;
        }

        for (String flashMode : flashModes)
        {
            if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode))
            {
                // Camera flash available
                return true;
            }
        }

        return false;
    }

    public static Drawable getColoredDrawable(int resourceId, int color, Resources resources)
    {
        Drawable drawable = null;
        // Pre-Lollipop APIs have only the getDrawable overload without a theme.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
        {
            drawable = resources.getDrawable(resourceId, null);
        }
        else
        {
            drawable = resources.getDrawable(resourceId);
        }

        Drawable.ConstantState constantState = drawable.getConstantState();
        // newDrawable().mutate() gives this drawable its own state, so the colour filter doesn't
        // change other drawables loaded from the same resource.
        Drawable newDrawable = constantState.newDrawable().mutate();
        newDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return newDrawable;
    }

    /**
     * Creates an empty, uniquely named .jpg in the public Pictures directory for a camera capture.
     * The timestamp prefix gets random digits appended by createTempFile. Returns null when the
     * file can't be created, for example without storage access.
     */
    public static File getTrackingImageFile()
    {
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try
        {
            String imageName = String.valueOf(System.currentTimeMillis());
            image = File.createTempFile(imageName, ".jpg", storageDirectory);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Decodes each file twice: first for bounds only, then as a thumbnail of roughly 150 px.
     * Example: a 4000x3000 image gives max(26, 20) = 26, which the decoder rounds down to the
     * power of two 16, so the result is 250x187. Unreadable files still get an entry, with a null
     * bitmap.
     */
    public static List<TrackingImage> getTrackingImages(String tempFolder, String[] filenames)
    {
        List<TrackingImage> images = new ArrayList<>();
        for (int i = 0; i < filenames.length; i++)
        {
            String trackingImagePath = tempFolder + "/" + filenames[i];

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(trackingImagePath, options);
            int bitmapMaxWidth = 150;
            int bitmapMaxHeight = 150;
            // Integer division gives 0 for images smaller than 150 px, and BitmapFactory treats a
            // sample size below 1 as 1.
            int sampleSize = Math.max(options.outWidth / bitmapMaxWidth, options.outHeight / bitmapMaxHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeFile(trackingImagePath, options);
            TrackingImage trackingImage = new TrackingImage(bitmap, trackingImagePath);
            images.add(trackingImage);
        }

        return images;
    }

    /**
     * Returns null instead of an empty list when nothing is selected, so callers must check for
     * null.
     */
    public static List<String> getSelectedTrackingImages(List<TrackingImage> trackingImages)
    {
        List<String> selectedTrackingImages = new ArrayList<>();
        for (int i = 0; i < trackingImages.size(); i++)
        {
            TrackingImage trackingImage = trackingImages.get(i);

            if (trackingImage.selected.get() == true)
            {
                selectedTrackingImages.add(trackingImage.getPath());
            }
        }

        if (selectedTrackingImages.size() > 0)
        {
            return selectedTrackingImages;
        }

        return null;
    }

    /**
     * Builds a multipart/form-data body in memory. Image parts come first, all under the same form
     * field name with random UUID file names, then one text part per parameter, then the closing
     * boundary. Text goes through writeBytes, which keeps only the low byte of each char, so keys
     * and values must be Latin-1. Keys also must not contain quotes or line breaks. Returns null
     * if a file can't be read. parameters must not be null.
     */
    public static byte[] getMultipartBody(HashMap<String, String> parameters, List<String> imagePaths)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

        try
        {
            // write binary content
            if (imagePaths != null)
            {
                for (int i = 0; i < imagePaths.size(); i++)
                {
                    dataOutputStream.writeBytes("--" + BOUNDARY + "\r\n");
                    // The "[]" in the field name sends the images as one array field, and a fresh
                    // UUID per part keeps the file names unique.
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"track[trackimages_attributes][][image]\"; filename=\"" + UUID.randomUUID().toString() + ".jpg\"" + "\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg" + "\r\n");
                    dataOutputStream.writeBytes("\r\n");

                    FileInputStream fileInputStream = new FileInputStream(new File(imagePaths.get(i)));
                    try
                    {
                        // Each chunk is sized by available(), capped at 1 MiB. Once available()
                        // reaches 0, a zero-length read returns 0 and ends the loop.
                        int bytesAvailable = fileInputStream.available();
                        int maxBufferSize = 1024 * 1024;
                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        while (bytesRead > 0)
                        {
                            dataOutputStream.write(buffer, 0, bufferSize);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }
                    }
                    finally
                    {
                        fileInputStream.close();
                    }
                    // The CRLF after the file bytes comes before the next boundary line, as the
                    // multipart format requires.
                    dataOutputStream.writeBytes("\r\n");
                }
            }

            // write parameters
            for (Map.Entry<String, String> entry : parameters.entrySet())
            {
                dataOutputStream.writeBytes("--" + BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                dataOutputStream.writeBytes("\r\n");
                dataOutputStream.writeBytes(entry.getValue() + "\r\n");
            }

            // write eof
            dataOutputStream.writeBytes("--" + BOUNDARY + "--" + "\r\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

        return outputStream.toByteArray();
    }

    /**
     * Downsamples a captured photo to about 720 px and rotates it upright, because decoding
     * ignores EXIF orientation. It then saves it with InternalStorageModule and writes the GPS
     * position into the saved file's EXIF. The location step runs only when saving returned a
     * path. Example: 4032x3024 gives max(5, 4) = 5, which decodes at sample size 4 to 1008x756.
     */
    public static void processTrackingImage(Context context, String trackingImagePath, String folderName, String filename, double latitude, double longitude)
    {
        // process image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(trackingImagePath, options);
        int bitmapMaxWidth = 720;
        int bitmapMaxHeight = 720;
        int sampleSize = Math.max(options.outWidth / bitmapMaxWidth, options.outHeight / bitmapMaxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        bitmap = BitmapFactory.decodeFile(trackingImagePath, options);
        // rotate bitmap if necessary
        bitmap = rotateImageAccordingToOrientation(trackingImagePath, bitmap);
        String path = InternalStorageModule.saveFile(context, folderName, filename, bitmap);
        if (path == null)
        {
            return;
        }
        else
        {   // write gps position into picture exif data
            addLocationToImage(path, latitude, longitude);
        }
    }

    /**
     * Overwrites the avatar file with a smaller copy only when the sample size is at least 2, that
     * is when one side is at least 1440 px. Example: 1000x800 gives max(1, 1) = 1 and the file is
     * left untouched. No EXIF rotation is applied here.
     */
    public static void processAvatarImage(Context context, String trackingImagePath)
    {
        // process image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(trackingImagePath, options);
        int bitmapMaxWidth = 720;
        int bitmapMaxHeight = 720;
        int sampleSize = Math.max(options.outWidth / bitmapMaxWidth, options.outHeight / bitmapMaxHeight);

        if (sampleSize <= 1)
        {
            return;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        // decode bitmap
        bitmap = BitmapFactory.decodeFile(trackingImagePath, options);

        // overwrite image
        InternalStorageModule.saveFile(context, trackingImagePath, bitmap);
    }

    /**
     * Maps the standard EXIF orientation values 3, 6 and 8 to rotations of 180, 90 and -90
     * degrees. Other values, including the mirrored ones, return the bitmap unchanged. When it
     * rotates, it returns a new filtered bitmap and the input stays as it was.
     */
    public static Bitmap rotateImageAccordingToOrientation(String imagePath, Bitmap bitmap)
    {
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(imagePath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return bitmap;
        }

        float rotate = 0;
        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

        if (orientString == null)
        {   // no orientation stored
            return bitmap;
        }

        if (orientString.compareToIgnoreCase("3") == 0)
        {
            rotate = -180;
        }
        else if (orientString.compareToIgnoreCase("6") == 0)
        {
            rotate = 90;
        }
        else if (orientString.compareToIgnoreCase("8") == 0)
        {
            rotate = -90;
        }

        if (rotate == 0)
        {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Writes GPS tags as EXIF rationals in the form
     * "degrees/1,minutes/1,milliseconds-of-arc/1000", with N/S and E/W references. Negative inputs
     * are made positive and the reference is flipped. Example: 10.5 gives "10/1,30/1,0/1000".
     * Failures are printed and not thrown, so the file simply keeps no location.
     */
    public static void addLocationToImage(String path, double latitude, double longitude)
    {
        String latitudeRef = "N";
        if (latitude >= 0)
        {
            latitudeRef = "N";
        }
        else
        {
            latitudeRef = "S";

            latitude = latitude * (-1);
        }

        String longitudeRef = "E";
        if (longitude >= 0)
        {
            longitudeRef = "E";
        }
        else
        {
            longitudeRef = "W";

            longitude = longitude * (-1);
        }

        // format lat long
        double latitudeDecimal = latitude % 1;
        String strLat = String.valueOf((int) latitude) + "/1,";
        double inputLat = latitudeDecimal * 60;
        strLat += String.valueOf((int) inputLat) + "/1,";
        latitudeDecimal = inputLat % 1;
        // Seconds are multiplied by 1000 and truncated, so they keep three decimals as a rational
        // over 1000.
        strLat += String.valueOf((int) (latitudeDecimal * 60 * 1000)) + "/1000";

        double longitudeDecimal = longitude % 1;
        String stringLongitude = String.valueOf((int) longitude) + "/1,";
        double inputLongitude = longitudeDecimal * 60;
        stringLongitude += String.valueOf((int) inputLongitude) + "/1,";
        longitudeDecimal = inputLongitude % 1;
        stringLongitude += String.valueOf((int) (longitudeDecimal * 60 * 1000)) + "/1000";

        try
        {
            ExifInterface exif = new ExifInterface(path);

            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, strLat);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, stringLongitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef);
            exif.saveAttributes();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Serialises through Gson, so the JSON keys follow OfflineFavorite's field names and a null
     * argument is left out of the output.
     */
    public static String convertToJson(String idSite, String imagePath, String imageUrl, String id, String type)
    {
        OfflineFavorite offlineFavorite = new OfflineFavorite(idSite, imagePath, imageUrl, id, type);
        return new Gson().toJson(offlineFavorite);
    }

    /**
     * Stored timeouts are in seconds and returned in milliseconds, so 10 becomes 10000. Any value
     * that isn't positive falls back to 2500 ms. The flag picks the OAuth timeout key.
     */
    public static int getSocketTimeout(Context context, boolean forObtainingAccessToken)
    {
        int timeoutInterval = -1;
        if (!forObtainingAccessToken)
        {
            timeoutInterval = SharedPreferencesModule.getInt(context, "sharedPreferencesAppSettings", "requestTimeoutInterval");
        }
        else
        {
            timeoutInterval = SharedPreferencesModule.getInt(context, "sharedPreferencesAppSettings", "requestOAuthTimeoutInterval");
        }

        if (timeoutInterval > 0)
        {
            return timeoutInterval * 1000;
        }

        return 2500;
    }

    /**
     * Expects the file at assets/fonts/<fontName>.ttf. createFromAsset throws a RuntimeException
     * for a missing font, which becomes null here.
     */
    public static Typeface getTypeface(Context context, String fontName)
    {
        try
        {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns five localised status strings in a fixed order: location, camera, storage, calendar,
     * notifications. The calendar slot always holds the managed-by-calendar text, and
     * notifications use the notification setting instead of a runtime permission.
     */
    public static String[] getPermissions(Context context)
    {
        String[] permissions = new String[5];

        String authorized = context.getResources().getString(R.string.authorized);
        String notAuthorized = context.getResources().getString(R.string.notAuthorized);

        // location
        int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (granted == PackageManager.PERMISSION_GRANTED)
        {
            permissions[0] = authorized;
        }
        else
        {
            permissions[0] = notAuthorized;
        }

        // camera
        granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (granted == PackageManager.PERMISSION_GRANTED)
        {
            permissions[1] = authorized;
        }
        else
        {
            permissions[1] = notAuthorized;
        }

        // storage
        granted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted == PackageManager.PERMISSION_GRANTED)
        {
            permissions[2] = authorized;
        }
        else
        {
            permissions[2] = notAuthorized;
        }

        // calendar
        permissions[3] = context.getResources().getString(R.string.managedByCalendarApp);

        // notifications
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled())
        {
            permissions[4] = authorized;
        }
        else
        {
            permissions[4] = notAuthorized;
        }

        return permissions;
    }

    /**
     * Builds the intent for the scheduled pop-up screen only when a timestamp is stored, that time
     * has passed, the screen hasn't been shown yet and a dispatch JSON is stored. Nothing is
     * marked here, so the caller must call markPopUpScreenAsAlreadyShown after showing it, or the
     * intent comes back on every call.
     */
    public static Intent getPopUpScreenIntent(Context context)
    {
        long popUpScreenTimestamp = SharedPreferencesModule.getLong(context, "sharedPreferencesGeneral", "popUpScreenTimestamp");
        // check if pop up screen is set
        if (popUpScreenTimestamp == 0)
        {
            return null;
        }

        // check if it should be opened now
        long now = System.currentTimeMillis();
        if (now < popUpScreenTimestamp)
        {
            return null;
        }

        // check if pop up screen was already opened once before
        if (SharedPreferencesModule.getBoolean(context, "sharedPreferencesGeneral", "popUpScreenAlreadyShown"))
        {
            return null;
        }

        // get json string
        String popUpScreenDispatchJson = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "popUpScreenDispatch");
        if (popUpScreenDispatchJson == null)
        {
            return null;
        }

        // deserialize
        Gson gson = new Gson();
        Dispatch dispatch = gson.fromJson(popUpScreenDispatchJson, Dispatch.class);
        Intent intent = DispatchModule.getInstance(context).getIntent(dispatch, null);

        return intent;
    }

    public static void markPopUpScreenAsAlreadyShown(Context context)
    {
        SharedPreferencesModule.putBoolean(context, "sharedPreferencesGeneral", "popUpScreenAlreadyShown", true);
    }

    /**
     * The return type is written out in full because the model's List and Map classes share names
     * with the java.util types imported above. This accessor and the ones after it return null,
     * false or 0 as soon as one link in the chain is missing, so callers can read those defaults
     * as "not configured".
     */
    public static com.fenbevio.iskilibrary.custom.model.List getList(CustomModel customModel)
    {
        Structure structure = customModel.getStructure();
        if (structure == null)
        {
            return null;
        }

        return structure.getList();
    }

    public static Pages getPages(CustomModel customModel)
    {
        Structure structure = customModel.getStructure();
        if (structure == null)
        {
            return null;
        }

        return structure.getPages();
    }

    public static Header getHeader(CustomModel customModel)
    {
        Structure structure = customModel.getStructure();
        if (structure == null)
        {
            return null;
        }

        return structure.getHeader();
    }

    public static com.fenbevio.iskilibrary.custom.model.Map getMap(CustomModel customModel)
    {
        Structure structure = customModel.getStructure();
        if (structure == null)
        {
            return null;
        }

        return structure.getMap();
    }

    public static boolean getSearch(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return false;
        }

        return configuration.getSearch();
    }

    public static InitialDispatch getInitialDispatch(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        return configuration.getInitialDispatch();
    }

    public static String getSearchUrl(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        return configuration.getSearchUrl();
    }

    public static String getSearchHint(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        return configuration.getSearchHint();
    }

    public static boolean getNavigationBarHidden(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return false;
        }

        return configuration.getNavigationBarHidden();
    }

    /**
     * A missing configuration gives 0, the same value as a transparent colour, so callers can't
     * tell the two apart.
     */
    public static int getNavigationBarBackgroundColor(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return 0;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return 0;
        }

        NavigationBar navigationBar = navigation.getNavigationBar();
        if (navigationBar == null)
        {
            return 0;
        }

        return navigationBar.getBackgroundColor();
    }

    public static int getNavigationBarTintColor(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return 0;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return 0;
        }

        NavigationBar navigationBar = navigation.getNavigationBar();
        if (navigationBar == null)
        {
            return 0;
        }

        return navigationBar.getTintColor();
    }

    public static Label getNavigationBarLabelScreenTitle(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        NavigationBar navigationBar = navigation.getNavigationBar();
        if (navigationBar == null)
        {
            return null;
        }

        return navigationBar.getLabelScreenTitle();
    }

    /**
     * left selects the left item, otherwise the right one.
     */
    public static NavigationBarItem getNavigationBarItem(CustomModel customModel, boolean left)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        NavigationBar navigationBar = navigation.getNavigationBar();
        if (navigationBar == null)
        {
            return null;
        }

        return left ? navigationBar.getItemLeft() : navigationBar.getItemRight();
    }

    public static String getNavigationBarItemRightImageUrl(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        NavigationBar navigationBar = navigation.getNavigationBar();
        if (navigationBar == null)
        {
            return null;
        }

        NavigationBarItem navigationBarItemRight = navigationBar.getItemRight();
        if (navigationBarItemRight == null)
        {
            return null;
        }

        Image image = navigationBarItemRight.getImage();
        if (image == null)
        {
            return null;
        }

        return image.getUrl();
    }

    /**
     * Every link is checked except the side panel's structure, so a configured side panel must
     * carry a structure.
     */
    public static com.fenbevio.iskilibrary.custom.model.List getSidePanelLeftList(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        SidePanel sidePanelLeft = navigation.getSidePanelLeft();
        if (sidePanelLeft == null)
        {
            return null;
        }

        return sidePanelLeft.getStructure().getList();
    }

    public static com.fenbevio.iskilibrary.custom.model.List getSidePanelRightList(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        SidePanel sidePanelRight = navigation.getSidePanelRight();
        if (sidePanelRight == null)
        {
            return null;
        }

        return sidePanelRight.getStructure().getList();
    }

    public static ToolBar getToolBarTop(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        return navigation.getToolBarTop();
    }

    public static ToolBar getToolBarBottom(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        return navigation.getToolBarBottom();
    }

    public static ActionSheet getActionSheet(CustomModel customModel)
    {
        Configuration configuration = customModel.getConfiguration();
        if (configuration == null)
        {
            return null;
        }

        Navigation navigation = configuration.getNavigation();
        if (navigation == null)
        {
            return null;
        }

        return navigation.getActionSheet();
    }

    /**
     * Same null-safe pattern for the start configuration: null when app settings are missing.
     */
    public static LoadingScreen getLoadingScreen(ConfigurationModel configurationModel)
    {
        AppSettings appSettings = configurationModel.getAppSettings();
        if (appSettings == null)
        {
            return null;
        }

        return appSettings.getLoadingScreen();
    }

    // ************************************
    // BINDING ADAPTER
    // ************************************

    private static void adjustMatrix(Matrix imageMatrix, float drawableWidth)
    {
        float scaleFactor = getDisplayWidth() / drawableWidth;
        imageMatrix.postScale(scaleFactor, scaleFactor);
    }

    /**
     * Normal and selected tab text share foregroundColor, so only the indicator marks the selected
     * tab. Icons are mutated before tinting so the shared drawable state isn't recoloured
     * elsewhere.
     */
    @BindingAdapter({ "bind:foregroundColor", "bind:backgroundColor", "bind:selectedColor" })
    public static void styleTabLayout(TabLayout tabLayout, int foregroundColor, int backgroundColor, int selectedColor)
    {
        tabLayout.setBackgroundColor(backgroundColor);
        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        tabLayout.setTabTextColors(foregroundColor, foregroundColor);

        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Drawable drawable = tab.getIcon();
            if (drawable != null)
            {
                drawable.mutate().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Short form with no size defaults and viewIsStyledInCode false, so a null label hides the
     * view.
     */
    @BindingAdapter({ "bind:label", "bind:defaultColor", "bind:defaultSize" })
    public static void styleTextView(TextView textView, Label label, int defaultColor, int defaultSize)
    {
        styleTextView(textView, label, defaultColor, defaultSize, 0, 0, false);
    }

    /**
     * A null label hides the view unless it is styled from code, in which case the view is left
     * alone. Colour and size fall back to the defaults when the label holds 0. Label sizes are
     * dip, while the default goes through setTextSize(float), which uses sp. A missing typeface
     * falls back to the default font with the label's style. Dimensions and padding come from the
     * label, and the view is made visible at the end.
     */
    @BindingAdapter({ "bind:label", "bind:defaultColor", "bind:defaultSize", "bind:defaultWidth", "bind:defaultHeight", "bind:viewIsStyledInCode" })
    public static void styleTextView(TextView textView, Label label, int defaultColor, int defaultSize, int defaultWidth, int defaultHeight, boolean viewIsStyledInCode)
    {
        if (label == null)
        {
            if (!viewIsStyledInCode)
            {
                textView.setVisibility(View.GONE);
            }
            return;
        }

        textView.setText(label.getText());

        int color = label.getColor();
        if (color != 0)
        {
            textView.setTextColor(label.getColor());
        }
        else
        {
            textView.setTextColor(defaultColor);
        }

        int size = label.getSize();
        if (size != 0)
        {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, label.getSize());
        }
        else
        {
            textView.setTextSize(defaultSize);
        }

        Typeface typeface = label.getTypeface(textView.getContext());
        if (typeface == null)
        {
            textView.setTypeface(Typeface.DEFAULT, label.getStyle());
        }
        else
        {
            textView.setTypeface(typeface);
        }

        textView.setBackgroundColor(label.getBackgroundColor());

        int width = defaultWidth;
        int height = defaultHeight;

        // A default of 0 means "keep the current layout size". Negative constants such as
        // MATCH_PARENT and WRAP_CONTENT pass through setViewDimensions unchanged, since only
        // positive defaults are converted from dp.
        if (defaultWidth == 0)
        {
            width = textView.getLayoutParams().width;
        }
        if (defaultHeight == 0)
        {
            height = textView.getLayoutParams().height;
        }

        HelperModule.setViewDimensions(textView, label.getWidth(), label.getHeight(), width, height);

        // set alignment
        textView.setGravity(label.getAlignment());

        int[] paddings = null;
        if (label.getInsets() != null)
        {
            paddings = label.getInsets().getPaddings();
        }

        // Null insets reset the padding to 0, which clears any padding set in the layout XML.
        setPaddings(textView, paddings);

        // Set at the end, so a view hidden by an earlier bind with a null label appears again when
        // rebound with a label.
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates with viewIsStyledInCode false, so a null image hides the parent frame.
     */
    @BindingAdapter({ "bind:image", "bind:defaultWidth", "bind:defaultHeight", "bind:count", "bind:parentAspectRatio" })
    public static void styleImageView(ImageView imageView, Image image, int defaultWidth, int defaultHeight, int count, float parentAspectRatio)
    {
        styleImageView(imageView, image, defaultWidth, defaultHeight, count, parentAspectRatio, false);
    }

    /**
     * The parent must be a FrameLayout, because visibility is changed on the frame and not on the
     * image. The order is: background, padding and tint, then size, then the optional animated
     * circle, then scale type, margins and insets, then the image source. A resource id takes
     * precedence over a URL. With neither, the image is cleared but the frame stays visible so its
     * background still shows. A URL loads asynchronously, and the frame is shown on success or
     * hidden on error.
     */
    @BindingAdapter({ "bind:image", "bind:defaultWidth", "bind:defaultHeight", "bind:count", "bind:parentAspectRatio", "bind:viewIsStyledInCode" })
    public static void styleImageView(final ImageView imageView, final Image image, int defaultWidth, int defaultHeight, int count, float parentAspectRatio, boolean viewIsStyledInCode)
    {
        // hide parent (frame layout) when visibility of imageview is set to gone
        final FrameLayout frameLayout = (FrameLayout) imageView.getParent();

        if (image == null)
        {
            if (!viewIsStyledInCode) {
                frameLayout.setVisibility(View.GONE);
            }
            return;
        }

        // set style
        Drawable drawable = image.getBackgroundDrawable();
        if (drawable != null)
        {
            imageView.setBackground(drawable);
        }
        else
        {
            imageView.setBackgroundColor(image.getBackgroundColor());
        }

        int padding = image.getPadding();
        imageView.setPadding(padding, padding, padding, padding);

        int color = image.getColor();
        if (color == 0)
        {
            imageView.clearColorFilter();
        }
        else
        {
            imageView.setColorFilter(color);
        }

        // Setting image alpha to 0 hides the picture content and leaves only the background and
        // padding visible.
        if (image.getColorHasAlpha())
        {
            imageView.setImageAlpha(0);
        }
        else
        {
            imageView.setImageAlpha(255);
        }

        // measure imageview by width, height or aspect ratio
        setViewDimensions(imageView, image.getWidth(), image.getHeight(), image.getAspectRatio(), defaultWidth, defaultHeight, count, parentAspectRatio);

        // animatedCircleView
        AnimatedCircleView animatedCircleView = (AnimatedCircleView) frameLayout.findViewById(R.id.animatedCircleView);
        if (animatedCircleView != null)
        {
            if (image.getAnimatedCircle() == null)
            {
                animatedCircleView.setVisibility(View.GONE);
            }
            else
            {
                setViewDimensions(animatedCircleView, image.getWidth(), image.getHeight(), image.getAspectRatio(), defaultWidth, defaultHeight, count, parentAspectRatio);
                animatedCircleView.initialize(image.getAnimatedCircle());
                animatedCircleView.setVisibility(View.VISIBLE);
                // The sweep is percentageFilled times 360 degrees, for example 0.75 becomes 270,
                // and the speed in seconds is turned into milliseconds below.
                AnimatedCircleAnimation animation = new AnimatedCircleAnimation(animatedCircleView, (360 * image.getAnimatedCircle().getPercentageFilled()));
                animation.setDuration((long) (image.getAnimatedCircle().getAnimationSpeed() * 1000));
                animatedCircleView.startAnimation(animation);
            }
        }

        // scale imageview
        final ImageView.ScaleType scaleType = image.getScaleType();
        imageView.setScaleType(scaleType);

        // set margins
        int[] margins = image.getMargins();
        // Margins are applied only when one of them is non-zero, and they need
        // FrameLayout.LayoutParams on the image.
        if (margins != null && (margins[0] != 0 || margins[1] != 0 || margins[2] != 0 || margins[3] != 0))
        {
            setMargins(imageView, margins);
        }

        // set paddings
        Insets insets = image.getInsets();
        if (insets != null)
        {
            int[] paddings = insets.getPaddings();
            setPaddings(imageView, paddings);
        }

        int resourceId = image.getResourceId();
        String url = image.getUrl();

        if (resourceId == -1 && url == null)
        {
            imageView.setImageBitmap(null);
            frameLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (resourceId != -1)
        {
            imageView.setImageResource(resourceId);

            // The matrix adjustment needs the drawable's intrinsic width, so it runs only after
            // the image is set.
            if (scaleType == ImageView.ScaleType.MATRIX)
            {
                Matrix imageMatrix = new Matrix();
                imageMatrix.set(imageView.getMatrix());
                adjustMatrix(imageMatrix, imageView.getDrawable().getIntrinsicWidth());
                imageView.setImageMatrix(imageMatrix);
            }

            frameLayout.setVisibility(View.VISIBLE);

            return;
        }

        if (url != null)
        {
            // The frame keeps its previous visibility until one of the callbacks runs.
            PicassoModule.getInstance(imageView.getContext()).getPicasso().load(url).into(imageView, new Callback()
            {
                @Override
                public void onSuccess()
                {
                    if (scaleType == ImageView.ScaleType.MATRIX)
                    {
                        Matrix imageMatrix = new Matrix();
                        imageMatrix.set(imageView.getMatrix());
                        adjustMatrix(imageMatrix, imageView.getDrawable().getIntrinsicWidth());
                        imageView.setImageMatrix(imageMatrix);
                    }

                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError()
                {
                    frameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Called directly from code and not through binding. count 1 and parent ratio 0 make any
     * aspect-ratio sizing relative to the full display width.
     */
    public static void styleImageView(ImageView imageView, Image image, int defaultWidth, int defaultHeight)
    {
        styleImageView(imageView, image, defaultWidth, defaultHeight, 1, 0.0f, false);
    }

    /**
     * Lighter version of styleImageView for stack children. It has no sizing, alpha, margins,
     * insets or animated circle, and a null image always hides the parent frame.
     */
    @BindingAdapter({ "bind:image" })
    public static void styleImageViewStack(final ImageView imageView, Image image)
    {
        // hide parent (frame layout) when visibility of imageview is set to gone
        final FrameLayout frameLayout = (FrameLayout) imageView.getParent();

        if (image == null)
        {
            frameLayout.setVisibility(View.GONE);
            return;
        }

        // set style
        Drawable drawable = image.getBackgroundDrawable();
        if (drawable != null)
        {
            imageView.setBackground(drawable);
        }
        else
        {
            imageView.setBackgroundColor(image.getBackgroundColor());
        }

        int padding = image.getPadding();
        imageView.setPadding(padding, padding, padding, padding);

        int color = image.getColor();
        if (color == 0)
        {
            imageView.clearColorFilter();
        }
        else
        {
            imageView.setColorFilter(color);
        }

        // scale imageview
        final ImageView.ScaleType scaleType = image.getScaleType();
        imageView.setScaleType(scaleType);

        int resourceId = image.getResourceId();
        String url = image.getUrl();

        if (resourceId == -1 && url == null)
        {
            imageView.setImageBitmap(null);
            frameLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (resourceId != -1)
        {
            imageView.setImageResource(resourceId);

            if (scaleType == ImageView.ScaleType.MATRIX)
            {
                Matrix imageMatrix = new Matrix();
                imageMatrix.set(imageView.getMatrix());
                adjustMatrix(imageMatrix, imageView.getDrawable().getIntrinsicWidth());
                imageView.setImageMatrix(imageMatrix);
            }

            frameLayout.setVisibility(View.VISIBLE);

            return;
        }

        if (url != null)
        {
            PicassoModule.getInstance(imageView.getContext()).getPicasso().load(url).into(imageView, new Callback()
            {
                @Override
                public void onSuccess()
                {
                    if (scaleType == ImageView.ScaleType.MATRIX)
                    {
                        Matrix imageMatrix = new Matrix();
                        imageMatrix.set(imageView.getMatrix());
                        adjustMatrix(imageMatrix, imageView.getDrawable().getIntrinsicWidth());
                        imageView.setImageMatrix(imageMatrix);
                    }

                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError()
                {
                    frameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sizes and styles a button container. The expected child layout is a LinearLayout at index 0
     * holding a FrameLayout with an ImageView and then a TextView, plus a label view at frame
     * index 1. Button sizes are used as pixels, while the defaults are dp and converted when
     * positive. Example: defaultSize 48 at density 3 gives 144 x 144 px.
     */
    @BindingAdapter({ "bind:button", "bind:defaultSize", "bind:defaultWidth", "bind:defaultHeight", "bind:ignoreVisibility"})
    public static void styleFrameLayout(FrameLayout frameLayout, Button button, int defaultSize, int defaultWidth, int defaultHeight, boolean ignoreVisibility)
    {
        if (button == null)
        {
            frameLayout.setVisibility(View.GONE);
            return;
        }

        int width = button.getSize();
        int height = button.getSize();

        // A button size of 0 means unset. A single defaultSize sets a square; otherwise width and
        // height come from their own defaults.
        if (width == 0)
        {
            // use default size
            if (defaultSize != 0)
            {   // overwrite width and height
                width = getPxFromDp(defaultSize);
                height = width;
            }
            else
            {   // use default width/height
                width = defaultWidth > 0 ? getPxFromDp(defaultWidth) : defaultWidth;
                height = defaultHeight > 0 ? getPxFromDp(defaultHeight) : defaultHeight;
            }
        }

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);

        // fix height of label
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            // With WRAP_CONTENT height, the label takes the frame's current height, which reflects
            // the last completed layout pass.
            View labelView = frameLayout.getChildAt(1);
            layoutParams = labelView.getLayoutParams();
            layoutParams.height = frameLayout.getHeight();
            labelView.setLayoutParams(layoutParams);
        }

        // set style
        Drawable drawable = button.getBackgroundDrawable();
        if (drawable != null)
        {
            frameLayout.setBackground(drawable);
        }
        else
        {
            frameLayout.setBackgroundColor(button.getBackgroundColor());
        }

        // styling child views

        LinearLayout container = (LinearLayout) frameLayout.getChildAt(0);

        FrameLayout imageContainer = (FrameLayout) container.getChildAt(0);
        ImageView imageView = (ImageView) imageContainer.getChildAt(0);

        // The image size is stored back into the button model in dp from the button height, for
        // example 144 px at density 3 gives 48. Later binds of the same button keep that value.
        if (button.getImageSize() == 0)
        {
            button.setImageSize(getDpFromPx(height));
        }

        styleImageView(imageView, button.getImage(), button.getImageSize(), button.getImageSize());

        TextView textView = (TextView) container.getChildAt(1);

        if (button.getLabelSize() == 0)
        {
            button.setLabelSize(getDpFromPx(height));
        }

        // White is the fallback text colour. The label is limited to one line and shortened with
        // an ellipsis.
        styleTextView(textView, button.getLabel(), Color.WHITE, button.getLabelSize());
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // With ignoreVisibility set, the caller keeps control of when the button appears.
        if (!ignoreVisibility)
        {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is attached before setChecked. When the stored state differs from the switch's
     * current state, restoring it is also reported through onParameterChanged.
     */
    @BindingAdapter({ "bind:selector", "bind:customViewModelListener" })
    public static void styleSwitch(Switch switchUi, final Selector selector, final CustomViewModelListener customViewModelListener)
    {
        if (selector == null)
        {
            switchUi.setVisibility(View.GONE);
            return;
        }

        // only boolSelector expected
        if (selector.getType().compareToIgnoreCase("boolSelector") != 0)
        {
            switchUi.setVisibility(View.GONE);
            return;
        }

        switchUi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The listener is told first and the selector's state is updated after.
                customViewModelListener.onParameterChanged(selector.getParameterName(), String.valueOf(isChecked));

                selector.setState(isChecked);
            }
        });

        switchUi.setChecked(selector.getState());
        switchUi.setVisibility(View.VISIBLE);
    }

    /**
     * Only calendar selectors are shown. The button shows the selector's date, and clicks pass the
     * selector itself to the listener so it knows which one was tapped.
     */
    @BindingAdapter({ "bind:selector", "bind:onClickListener" })
    public static void styleButton(android.widget.Button buttonUi, final Selector selector, final OnClickListener onClickListener)
    {
        if (selector == null)
        {
            buttonUi.setVisibility(View.GONE);
            return;
        }

        // only calendarSelector expected
        if (selector.getType().compareToIgnoreCase("calendarSelector") != 0)
        {
            buttonUi.setVisibility(View.GONE);
            return;
        }

        buttonUi.setText(selector.getDate());
        buttonUi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onClick(v, selector);
            }
        });

        buttonUi.setVisibility(View.VISIBLE);
    }

    /**
     * The item position indexes getSpinnerItems for integer selectors and getKeys for string
     * selectors, so for string selectors keys must line up with items. Other types only store the
     * position. The listener is attached before setSelection, so restoring the saved position goes
     * through it.
     */
    @BindingAdapter({ "bind:selector", "bind:customViewModelListener" })
    public static void styleSpinner(Spinner spinner, final Selector selector, final CustomViewModelListener customViewModelListener)
    {
        if (selector == null)
        {
            spinner.setVisibility(View.GONE);
            return;
        }

        if (selector.getSpinnerItems() == null)
        {
            spinner.setVisibility(View.GONE);
            return;
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, selector.getSpinnerItems());

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                String type = selector.getType();

                if (type.compareToIgnoreCase("integerSelector") == 0)
                {
                    customViewModelListener.onParameterChanged(selector.getParameterName(), selector.getSpinnerItems()[position]);
                }
                else
                if (type.compareToIgnoreCase("additionalIntegersSelector") == 0 || type.compareToIgnoreCase("secondaryIntegerSelector") == 0)
                {
                    customViewModelListener.onParameterChanged(selector.getParameterName(), selector.getSpinnerItems()[position], selector);
                }
                else
                if (type.compareToIgnoreCase("stringSelector") == 0)
                {
                    int foregroundColor = selector.getForegroundColor();
                    if (foregroundColor != 0)
                    {
                        // The view at index 0 is the spinner's visible selected row, which for
                        // simple_spinner_item is a TextView.
                        TextView textView = (TextView) adapterView.getChildAt(0);
                        textView.setTextColor(selector.getForegroundColor());
                    }
                    customViewModelListener.onParameterChanged(selector.getParameterName(), selector.getKeys()[position]);
                }

                selector.setPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        if (selector.getType().compareToIgnoreCase("stringSelector") == 0)
        {
            int foregroundColor = selector.getForegroundColor();
            if (foregroundColor != 0)
            {
                // A copy of the background's constant state is tinted, so the arrow colour of
                // other spinners sharing the original drawable doesn't change.
                Drawable drawable = spinner.getBackground().getConstantState().newDrawable();
                drawable.setColorFilter(selector.getForegroundColor(), PorterDuff.Mode.SRC_ATOP);
                spinner.setBackground(drawable);
            }
        }

        spinner.setSelection(selector.getPosition());

        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * A non-zero left colour wins, otherwise the right colour is used, even when it is 0.
     */
    @BindingAdapter({ "bind:backgroundColorLeft", "bind:backgroundColorRight" })
    public static void styleNavigationDrawer(RecyclerView recyclerView, int backgroundColorLeft, int backgroundColorRight)
    {
        if (backgroundColorLeft != 0)
        {
            recyclerView.setBackgroundColor(backgroundColorLeft);
        }
        else
        {
            recyclerView.setBackgroundColor(backgroundColorRight);
        }
    }

    /**
     * This adapter and the four after it only forward the view and item to
     * CustomViewModelListener, so all styling for those items happens in the listener's
     * implementation.
     */
    @BindingAdapter({ "bind:item", "bind:customViewModelListener" })
    public static void styleChecklistCounter(FrameLayout frameLayout, ItemChecklistCounter itemChecklistCounter, CustomViewModelListener customViewModelListener)
    {
        customViewModelListener.onBindItemChecklistCounter(frameLayout, itemChecklistCounter);
    }

    @BindingAdapter({ "bind:item", "bind:customViewModelListener" })
    public static void styleAdvancedSearch(LinearLayout linearLayout, ItemAdvancedSearch itemAdvancedSearch, CustomViewModelListener customViewModelListener)
    {
        customViewModelListener.onBindItemAdvancedSearch(linearLayout, itemAdvancedSearch);
    }

    @BindingAdapter({ "bind:customViewModelListener", "bind:trackingPhotos", "bind:trackTypes", "bind:labelTrackType", "bind:imageTrackType" })
    public static void styleTrackingButtonsHeader(LinearLayout linearLayout, CustomViewModelListener customViewModelListener, boolean trackPhoto, List<TrackType> trackTypes, Label labelTrackType, Image imageTrackType)
    {
        customViewModelListener.onBindItemTrackingButtonsHeader(linearLayout, trackPhoto, trackTypes, labelTrackType, imageTrackType);
    }

    @BindingAdapter({ "bind:item", "bind:customViewModelListener" })
    public static void styleMap(MapView mapView, ItemMap itemMap, CustomViewModelListener customViewModelListener)
    {
        customViewModelListener.onBindItemMap(mapView, itemMap);
    }

    @BindingAdapter({ "bind:item", "bind:customViewModelListener" })
    public static void styleAudioPlayer(LinearLayout linearLayout, ItemAudioPlayer itemAudioPlayer, CustomViewModelListener customViewModelListener)
    {
        customViewModelListener.onBindItemAudioPlayer(linearLayout, itemAudioPlayer);
    }

    /**
     * Shrinks stack children when the stack is wider than the display. Groups are sorted, and each
     * group's width is added back to the negative remainder until it becomes non-negative.
     * Example: display 1080 and stack 1300 give -220. A single item of width 400 then gets 180 and
     * the loop ends. If that item were 100 wide, it would get 0 and the remainder -120 would carry
     * on to the next group. Only model widths change here; no view is touched.
     */
    @BindingAdapter({ "bind:item" })
    public static void fixStackWidth(LinearLayout linearLayout, ItemStack itemStack)
    {
        if (itemStack == null)
        {
            return;
        }

        List<List<ItemStackChild>> listItemStackChildGroups = new ArrayList<>();
        int stackWidth = getStackWidth(itemStack.getItems(), LinearLayout.HORIZONTAL, itemStack.getInsets(), listItemStackChildGroups);

        // check if stack width is greater than layout size
        int widthRest = getDisplayWidth() - stackWidth;

        if (widthRest >= 0)
        {
            return;
        }

        // size adaption
        Collections.sort(listItemStackChildGroups, new ComparatorStackItems());
        for (int i = 0; i < listItemStackChildGroups.size(); i++)
        {
            List<ItemStackChild> listItemStackChild = listItemStackChildGroups.get(i);
            if (listItemStackChild.size() == 1)
            {   // only 1 item in this group
                ItemStackChild itemStackChild = listItemStackChild.get(0);
                widthRest += itemStackChild.getWidth();
                if (widthRest >= 0)
                {   // add the rest to item
                    itemStackChild.setWidth(widthRest);
                    return;
                }
                else
                {   // set its width to 0 and switching to next item with lower position on same level
                    itemStackChild.setWidth(0);
                }
            }
            else
            {   // multiple items in this group
                // The group was sorted in getStackWidth, and its first entry is treated as the
                // largest. Only that entry's width is added back, and every member then gets the
                // same width.
                ItemStackChild largestItem = listItemStackChild.get(0);
                widthRest += largestItem.getWidth();
                if (widthRest >= 0)
                {   // set width of all items on this level
                    largestItem.setWidth(widthRest);
                    for (int j = 1; j < listItemStackChild.size(); j++)
                    {
                        ItemStackChild itemStackChild = listItemStackChild.get(j);
                        itemStackChild.setWidth(widthRest);
                    }
                    return;
                }
                else
                {   // set their width to 1 and switching to next item with lower position on same level
                    // Width 1 is the floor for groups with several items, while single items go to
                    // 0. getStackWidth skips width-0 text entirely but still counts width 1.
                    largestItem.setWidth(1);
                    for (int j = 1; j < listItemStackChild.size(); j++)
                    {
                        ItemStackChild itemStackChild = listItemStackChild.get(j);
                        itemStackChild.setWidth(1);
                    }
                }
            }
        }
    }

    /**
     * Sums child widths for a horizontal orientation and takes the maximum for vertical, recursing
     * into nested stacks with their own orientation. Insets count only at the top level, using
     * paddings 0 and 2. Text children are recorded in output: each horizontal one as its own
     * group, and vertical ones as one sorted group per level. Images add width but are never
     * recorded, so fixStackWidth never resizes them. Example: horizontal [text 200, vertical [text
     * 100, text 150], image 80] with insets 16 and 16 gives 32 + 200 + 150 + 80 = 462.
     */
    private static int getStackWidth(List<ItemStackChild> listItemStackChild, int orientation, Insets insets, List<List<ItemStackChild>> output)
    {
        if (listItemStackChild == null)
        {
            return 0;
        }

        int stackWidth = 0;

        if (insets != null)
        {
            stackWidth = stackWidth + insets.getPaddings()[0] + insets.getPaddings()[2];
        }

        List<ItemStackChild> listItemStackChildSameLevel = null;

        for (int i = 0; i < listItemStackChild.size(); i++)
        {
            ItemStackChild itemStackChild = listItemStackChild.get(i);
            if (itemStackChild.getTextMain() != null)
            {
                // Text with width 0 is left out, so items that fixStackWidth set to 0 no longer
                // count on a later pass.
                if (itemStackChild.getWidth() == 0)
                {
                    // ignore it
                }
                else
                if (orientation == LinearLayout.HORIZONTAL)
                {
                    stackWidth = stackWidth + itemStackChild.getWidth();
                    List<ItemStackChild> listItemStackChildSameSize = new ArrayList<>();
                    listItemStackChildSameSize.add(itemStackChild);
                    output.add(listItemStackChildSameSize);
                }
                else
                {
                    stackWidth = Math.max(stackWidth, itemStackChild.getWidth());
                    if (listItemStackChildSameLevel == null)
                    {
                        listItemStackChildSameLevel = new ArrayList<>();
                    }
                    listItemStackChildSameLevel.add(itemStackChild);
                }
            }
            else
            if (itemStackChild.getImageMain() != null)
            {
                Image image = itemStackChild.getImageMain();
                if (image == null || image.getWidth() == 0)
                {
                    continue;
                }
                else
                if (orientation == LinearLayout.HORIZONTAL)
                {
                    stackWidth = stackWidth + image.getWidth();
                }
                else
                {
                    stackWidth = Math.max(stackWidth, image.getWidth());
                }
            }
            else
            if (itemStackChild.getItems() != null)
            {
                if (orientation == LinearLayout.HORIZONTAL)
                {
                    stackWidth += getStackWidth(itemStackChild.getItems(), itemStackChild.getOrientation(), null, output);
                }
                else
                {
                    stackWidth = Math.max(stackWidth, getStackWidth(itemStackChild.getItems(), itemStackChild.getOrientation(), null, output));
                }
            }
        }

        if (listItemStackChildSameLevel != null)
        {   // same size of multiple items on same level
            Collections.sort(listItemStackChildSameLevel, new ComparatorStackItem());
            output.add(listItemStackChildSameLevel);
        }

        return stackWidth;
    }

    /**
     * Rebuilds every child on each bind. Image and text children are inflated through data
     * binding, and nested stacks become LinearLayouts filled recursively. In a horizontal layout,
     * an 8 dp spacer follows every child except the last, including children of unknown type,
     * which add no view of their own.
     */
    @BindingAdapter({ "bind:items", "bind:onClickListener" })
    public static void styleStackChildStack(LinearLayout linearLayout, List<ItemStackChild> listItemStackChild, OnClickListener onClickListener)
    {
        if (listItemStackChild == null)
        {
            return;
        }

        linearLayout.removeAllViews();

        for (int i = 0; i < listItemStackChild.size(); i++)
        {
            ItemStackChild itemStackChild = listItemStackChild.get(i);

            if (itemStackChild.getItemType().compareToIgnoreCase("image") == 0)
            {
                StackChildImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(linearLayout.getContext()), R.layout.stack_child_image, null, false);
                binding.setItem(itemStackChild);
                binding.setOnClickListener(onClickListener);
                linearLayout.addView(binding.getRoot());
            }
            else
            if (itemStackChild.getItemType().compareToIgnoreCase("text") == 0)
            {
                StackChildTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(linearLayout.getContext()), R.layout.stack_child_text, null, false);
                binding.setItem(itemStackChild);
                binding.setOnClickListener(onClickListener);
                linearLayout.addView(binding.getRoot());
            }
            else
            if (itemStackChild.getItemType().compareToIgnoreCase("stack") == 0)
            {
                LinearLayout linearLayoutStack = new LinearLayout(linearLayout.getContext());
                linearLayoutStack.setOrientation(itemStackChild.getOrientation());
                if (itemStackChild.getOrientation() == LinearLayout.HORIZONTAL)
                {
                    linearLayoutStack.setGravity(Gravity.CENTER_VERTICAL);
                }
                else
                {
                    linearLayoutStack.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                // The stack is added first because addView gives it default layout params, which
                // setViewDimensions below reads and which would otherwise be null.
                linearLayout.addView(linearLayoutStack);

                // calculate stack width and height
                setViewDimensions(linearLayoutStack, itemStackChild.getWidth(), itemStackChild.getHeight(), 0.0f, linearLayoutStack.getLayoutParams().width, linearLayoutStack.getLayoutParams().height, 1);

                styleStackChildStack(linearLayoutStack, itemStackChild.getItems(), onClickListener);
            }

            if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL)
            {
                // check if gap between items is neccessary
                if (i != listItemStackChild.size() - 1)
                {
                    FrameLayout frameLayout = new FrameLayout(linearLayout.getContext());
                    // Height 0 leaves the spacer contributing only horizontal space.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getPxFromDp(8), 0);
                    frameLayout.setLayoutParams(layoutParams);
                    linearLayout.addView(frameLayout);
                }
            }
        }
    }

    @BindingAdapter({ "bind:bitmap" })
    public static void styleTrackingImage(ImageView imageView, Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * size is used as pixels for both sides. The left margin places the button at index position,
     * for example position 2 and size 56 give 112. The bottom margin equals the compat elevation.
     * Only resource images are set and tinted; a URL image is not loaded here.
     */
    @BindingAdapter({ "bind:size", "bind:position", "bind:backgroundColor", "bind:image"})
    public static void styleFloatingActionButton(FloatingActionButton floatingActionButton, int size, int position, int backgroundColor, Image image)
    {
        // set size
        HelperModule.setViewDimensions(floatingActionButton, size, size, 0.0f, 0, 0, 1);

        // set position
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatingActionButton.getLayoutParams();
        layoutParams.setMargins(position * size, 0, 0, (int) floatingActionButton.getCompatElevation());
        floatingActionButton.setLayoutParams(layoutParams);

        // set scale type
        floatingActionButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // set background color
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));

        if (image == null)
        {
            return;
        }

        // set image and color
        int resourceId = image.getResourceId();
        if (resourceId != -1)
        {
            floatingActionButton.setImageResource(resourceId);
            floatingActionButton.setColorFilter(image.getColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * JavaScript is enabled. The wide viewport and overview mode make the page zoom out to the
     * view width, and zoom controls stay hidden. The URL is loaded again on every bind.
     */
    @BindingAdapter({ "bind:url" })
    public static void styleWebView(WebView webView, String url)
    {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    /**
     * A resource id of -1 swaps the image for the indeterminate progress bar. Any other id spins
     * that image around its centre once per second, with linear speed and no end. A background
     * colour of 0 leaves the existing background in place.
     */
    public static void styleLoadingView(FrameLayout frameLayout, int resourceId, int backgroundColor)
    {
        if (backgroundColor != 0)
        {
            frameLayout.setBackgroundColor(backgroundColor);
        }

        ImageView imageView = (ImageView) frameLayout.findViewById(R.id.imageView);

        if (resourceId != -1)
        {
            imageView.setImageResource(resourceId);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());

            imageView.startAnimation(rotateAnimation);
        }
        else
        {
            ProgressBar progressBar = (ProgressBar) frameLayout.findViewById(R.id.progressBar);
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Width only: the current layout params serve as defaults, so the existing height is kept, and
     * negative constants such as WRAP_CONTENT stay as they are.
     */
    @BindingAdapter({ "bind:width" })
    public static void setViewDimensions(View view, int width)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        HelperModule.setViewDimensions(view, width, 0, 0.0f, layoutParams.width, layoutParams.height, 1);
    }

    // set view height without automatic scaling
    public static void setViewDimensions(View view, int heightInDp, int defaultWidth, int defaultHeight)
    {
        setViewDimensions(view, 0, heightInDp, 0.0f, defaultWidth, defaultHeight, 1);
    }

    // set view dimension without automatic scaling
    public static void setViewDimensions(View view, int widthInDp, int heightInDp, int defaultWidth, int defaultHeight)
    {
        setViewDimensions(view, widthInDp, heightInDp, 0.0f, defaultWidth, defaultHeight, 1);
    }

    /**
     * Height plus aspect ratio. With a non-zero height, the ratio is ignored by the core overload.
     */
    @BindingAdapter({ "bind:height", "bind:aspectRatio", "bind:defaultWidth", "bind:defaultHeight" })
    public static void setViewDimensions(View view, int componentHeight, float aspectRatio, int defaultWidth, int defaultHeight)
    {
        setViewDimensions(view, 0, componentHeight, aspectRatio, defaultWidth, defaultHeight, 1);
    }

    // set view dimension with automatic scaling (use aspect ratio as reference)
    // @param count if component width is scaled, count is the amount of placed components in one line
    @BindingAdapter({ "bind:width", "bind:height", "bind:aspectRatio", "bind:defaultWidth", "bind:defaultHeight", "bind:count" })
    public static void setViewDimensions(View view, int componentWidth, int componentHeight, float aspectRatio, int defaultWidth, int defaultHeight, int count)
    {
        setViewDimensions(view, componentWidth, componentHeight, aspectRatio, defaultWidth, defaultHeight, count, 0.0f);
    }

    // @param parentAspectRatio: reference aspect ratio to be scaled (if 0 it will use view dimensions)
    public static void setViewDimensions(View view, int componentWidth, int componentHeight, float aspectRatio, int defaultWidth, int defaultHeight, int count, float parentAspectRatio)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // calculate by given height or width
        if (componentHeight != 0)
        {
            layoutParams.height = componentHeight;
            if (componentWidth != 0)
            {
                layoutParams.width = componentWidth;
            }
            else
            {
                layoutParams.width = defaultWidth > 0 ? HelperModule.getPxFromDp(defaultWidth) : defaultWidth;
            }
        }
        else
        if (componentWidth != 0)
        {
            layoutParams.width = componentWidth;
            // Reaching this branch means componentHeight is 0, so the height always comes from
            // defaultHeight here.
            if (componentHeight != 0)
            {
                layoutParams.height = componentHeight;
            }
            else
            {
                layoutParams.height = defaultHeight > 0 ? HelperModule.getPxFromDp(defaultHeight) : defaultHeight;
            }
        }
        else
        if (aspectRatio != 0.0f)
        {   // aspectRatio for scaling
            // With no parent ratio, the display width is split into count columns. Example:
            // display 1080, count 2 and aspect 1.5 give height 540 / 1.5 = 360 and width 540. With
            // a parent ratio, the multiplier reduces to parentAspectRatio / aspectRatio, so count
            // drops out and the height is displayWidth / parentAspectRatio.
            float multiplier = 1.0f;

            // check if aspect ratio of this item equals the parent view
            if (parentAspectRatio == 0.0f)
            {   // aspect ratio for parent not specified
                multiplier = (float) count;
            }
            else
            {
                float aspectRatioDiff = (parentAspectRatio / (float) count) / aspectRatio;
                multiplier = (float) count * aspectRatioDiff;
            }

            layoutParams.height = (int) (((float) getDisplayWidth() / multiplier) / aspectRatio);
            // The width is taken from the already truncated height, so it can be a pixel short of
            // the exact share.
            layoutParams.width = (int) ((float) layoutParams.height * aspectRatio);
        }
        else
        {   // invalid width and height: set fallback
            int height = defaultHeight;

            // check if defaults have to be converted from dp to px
            if (height > 0)
            {
                height = getPxFromDp(height);
            }

            int width = defaultWidth;
            if (width > 0)
            {
                width = getPxFromDp(width);
            }

            layoutParams.height = height;
            layoutParams.width = width;
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Each column is the display width divided by numberColumns, which must be at least 1.
     * Example: 1080 / 3 = 360 px, and aspect 1.2 gives height 300. An explicit height is used as
     * pixels, and a positive default height is converted from dp.
     */
    @BindingAdapter({ "bind:height", "bind:aspectRatio", "bind:defaultHeight", "bind:columns" })
    public static void setDimensions(View view, int height, float aspectRatio, int defaultHeight, int numberColumns)
    {
        int imageWidth = getDisplayWidth() / numberColumns;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height != 0)
        {
            params.height = height;
        }
        else
        if (aspectRatio != 0.0f)
        {
            params.height = (int)(imageWidth / aspectRatio);
        }
        else
        {
            params.height = defaultHeight > 0 ? HelperModule.getPxFromDp(defaultHeight) : defaultHeight;
        }

        params.width = imageWidth;

        view.setLayoutParams(params);
    }

    /**
     * Same sizing as the overload above, but keepWidth leaves the current width in place.
     */
    @BindingAdapter({ "bind:height", "bind:aspectRatio", "bind:defaultHeight", "bind:columns", "bind:keepWidth" })
    public static void setDimensions(View view, int height, float aspectRatio, int defaultHeight, int numberColumns, boolean keepWidth)
    {
        int imageWidth = getDisplayWidth() / numberColumns;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height != 0)
        {
            params.height = height;
        }
        else
        if (aspectRatio != 0.0f)
        {
            params.height = (int)(imageWidth / aspectRatio);
        }
        else
        {
            params.height = defaultHeight > 0 ? HelperModule.getPxFromDp(defaultHeight) : defaultHeight;
        }

        if (!keepWidth)
        {
            params.width = imageWidth;
        }

        view.setLayoutParams(params);
    }

    /**
     * A positive width is used as pixels and replaces the column width, while the height still
     * follows the column width through the aspect ratio.
     */
    @BindingAdapter({ "bind:height", "bind:aspectRatio", "bind:defaultHeight", "bind:width", "bind:columns"})
    public static void setDimensions(View view, int height, float aspectRatio, int defaultHeight, int width, int numberColumns)
    {
        int imageWidth = getDisplayWidth() / numberColumns;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height != 0)
        {
            params.height = height;
        }
        else
        if (aspectRatio != 0.0f)
        {
            params.height = (int)(imageWidth / aspectRatio);
        }
        else
        {
            params.height = defaultHeight > 0 ? HelperModule.getPxFromDp(defaultHeight) : defaultHeight;
        }

        params.width = width > 0 ? width : imageWidth;

        view.setLayoutParams(params);
    }

    /**
     * Needs FrameLayout.LayoutParams and an array of at least four pixel values in the order left,
     * top, right, bottom.
     */
    @BindingAdapter({ "bind:margins" })
    public static void setMargins(View view, int[] margins)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Null resets all padding to 0. Otherwise the four values are left, top, right, bottom, in
     * pixels.
     */
    @BindingAdapter({ "bind:paddings" })
    public static void setPaddings(View view, int[] paddings)
    {
        if (paddings == null)
        {
            view.setPadding(0, 0, 0, 0);
            return;
        }

        view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    /**
     * The params object is changed in place and no new layout is requested here, so the new
     * gravity applies at the next layout pass. Needs a FrameLayout parent.
     */
    @BindingAdapter({ "bind:gravity" })
    public static void setGravity(View view, int gravity)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
    }

    @BindingAdapter({ "bind:isClickable" })
    public static void setSelector(View view, boolean isClickable)
    {
        setSelector(view, isClickable, false);
    }

    /**
     * Resolves the theme's standard touch-feedback background, bounded or borderless, and sets it
     * as the background. A non-clickable view loses its whole background, including any colour set
     * earlier. Clickability itself is not changed.
     */
    @BindingAdapter({ "bind:isClickable", "bind:borderless" })
    public static void setSelector(View view, boolean isClickable, boolean borderless)
    {
        if (isClickable)
        {
            int resourceId;
            if (!borderless)
            {
                resourceId = R.attr.selectableItemBackground;
            }
            else
            {
                resourceId = R.attr.selectableItemBackgroundBorderless;
            }

            TypedValue outValue = new TypedValue();
            view.getContext().getTheme().resolveAttribute(resourceId, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
        }
        else
        {
            view.setBackground(null);
        }
    }

    @BindingAdapter({ "bind:sunPosition" })
    public static void setSunPosition(SunPositionView sunPositionView, float sunPosition)
    {
        // -1 is the "no data" value from getSunPosition, and the view keeps whatever it showed
        // before.
        if (sunPosition == -1.0f)
        {
            return;
        }

        sunPositionView.setValue(sunPosition);
    }

    /**
     * The defaults -1 and 0 match the values styleLoadingView treats as "no custom icon" and "keep
     * background", so missing settings give the progress bar and the existing background.
     */
    public static void setIconLoadingAndBackgroundColorLoading(BaseApplication baseApplication, ConfigurationModel configurationModel)
    {
        int iconLoading = -1;
        int backgroundColorLoading = 0;

        AppSettings appSettings = configurationModel.getAppSettings();
        if (appSettings != null)
        {
            Image image = appSettings.getImageLoading();
            if (image != null)
            {
                iconLoading = image.getResourceId();
            }

            backgroundColorLoading = appSettings.getBackgroundColorLoading();
        }

        baseApplication.setIconLoading(iconLoading);
        baseApplication.setBackgroundColorLoading(backgroundColorLoading);
    }
}
