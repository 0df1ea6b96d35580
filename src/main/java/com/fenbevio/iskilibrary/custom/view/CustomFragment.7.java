/*
 * Builds a screen's chrome and lists from the model held by CustomViewModel. It installs the
 * binding's toolbar as the activity's support action bar, applies the model's title, background
 * and tint colors, and wires the left navigation button, which may become a side-panel drawer
 * toggle. The right menu item is filled by addNavigationItemRight, which does nothing until both
 * the options menu and the action bar are ready. Bottom toolbar buttons become TabLayouts whose
 * selections go back through onClick with each button's dispatch data. Sorted list adapters are
 * cached per order and field, and static fields share the right icon between tab-content
 * fragments.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.model.Separator;
import com.fenbevio.iskilibrary.custom.model.ToolBar;
import com.fenbevio.iskilibrary.custom.model.ToolBarItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.developeroptions.DeveloperOptionsActivity;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.Comparator;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.recyclerview.DividerItemDecoration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CustomFragment extends BaseFragment implements OnClickListener,
    DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener,
    SensorEventListener, PermissionListener
{
  /**
   * Shared by all instances. Only a tab-content fragment that is visible to the user writes it,
   * and tab-content fragments read it in place of their own image resource id.
   */
  public static int resourceIdNavigationItemRightGlobal;
  /**
   * Shared bitmap fallback for the right item, written and read under the same rules as the
   * resource id above, and used when that id is -1.
   */
  public static Bitmap bitmapNavigationItemRightGlobal;

  private NavigationBarItem navigationBarItemRight;

  private boolean actionBarInitialized;
  private ActionBarDrawerToggle actionBarDrawerToggle;
  private ActionBar actionBar;
  private int actionBarTintColor;
  /**
   * -1 means no resource id, matching the -1 checks made against Image.getResourceId.
   */
  private int resourceIdNavigationItemRight = -1;
  private Bitmap bitmapNavigationItemRight;

  private CustomViewModel customViewModel;
  private FragmentCustomBinding fragmentCustomBinding;
  /**
   * Decides whether initializeActionBar publishes this fragment's right icon to the static fields.
   */
  private boolean isVisibleToUser;

  private Handler handler;

  /**
   * addNavigationItemRight returns early while this is false, so menu_2 is never read before a
   * menu exists.
   */
  private boolean optionsMenuCreated;
  private Menu menu_2;

  /**
   * While -1, the right item's icon comes from the model's image; any other value overrides it and
   * is tinted with the color below when that color is nonzero.
   */
  private int navigationBarItemRightOfflineFavoriteResourceId = -1;
  private int navigationBarItemRightOfflineFavoriteColor;

  private ListAdapter listAdapter;
  /**
   * Keyed by order and field joined as one string; created lazily by the first sortList call.
   */
  private HashMap<String, ListAdapter> listAdapters;
  private com.fenbevio.iskilibrary.custom.model.List list;
  /**
   * When no right navigation item exists, true keeps itemRight and gives it the favorites_edit
   * icon instead of removing it.
   */
  private boolean listOffline;

  /**
   * Builds the action bar from the model, then calls addNavigationItemRight. Because of the checks
   * at its start, the right item appears on whichever of this method and menu creation runs last.
   */
  private void initializeActionBar()
  {
    ((AppCompatActivity)getActivity()).setSupportActionBar(fragmentCustomBinding.toolbar);
    actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

    // Tab content gets no up arrow and only records its right-item image. Only the visible tab
    // writes the static fields, so the last visible tab decides what every tab shows.
    if (isTabContent)
    {
      NavigationBarItem navigationBarItem = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), false);

      if (navigationBarItem != null)
      {
        Image image = navigationBarItem.getImage();

        if (image != null)
        {
          resourceIdNavigationItemRight = image.getResourceId();
          bitmapNavigationItemRight = customViewModel.getBitmapNavigationItemRight();

          if (isVisibleToUser)
          {
            resourceIdNavigationItemRightGlobal = resourceIdNavigationItemRight;
            bitmapNavigationItemRightGlobal = bitmapNavigationItemRight;
          }
        }
      }
    } else
    {
      // A screen that is not a tab shows the home button as an up affordance.
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    BaseApplication baseApplication = (BaseApplication)getActivity().getApplication();
    Label label = HelperModule.getNavigationBarLabelScreenTitle(customViewModel.getCustomModel());

    if (label != null)
    {
      String text = label.getText();

      if (text != null)
      {
        int color = label.getColor();
        // The color goes to the application even when it is 0. Here 0 means no color, so the title
        // is only wrapped in a full-length ForegroundColorSpan when the color is nonzero.
        baseApplication.setActionBarTextColor(color);

        if (color != 0)
        {
          SpannableString styledText = new SpannableString(text);
          styledText.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          actionBar.setTitle(styledText);
        } else
        { actionBar.setTitle(text); }
      } else
      { actionBar.setTitle(""); }
    } else
    { actionBar.setTitle(""); }

    int backgroundColor = HelperModule.getNavigationBarBackgroundColor(customViewModel.getCustomModel());
    baseApplication.setActionBarBackgroundColor(backgroundColor);

    // A background color of 0 leaves the theme's action bar background in place.
    if (backgroundColor != 0)
    { actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor)); }

    actionBarTintColor = HelperModule.getNavigationBarTintColor(customViewModel.getCustomModel());
    baseApplication.setActionBarTintColor(actionBarTintColor);

    // Only the first ImageButton child is tinted, because the loop breaks after it. SRC_ATOP keeps
    // the icon's alpha and replaces its color.
    if (actionBarTintColor != 0)
    {
      for (int i = 0; i < fragmentCustomBinding.toolbar.getChildCount(); i++)
      {
        View childView = fragmentCustomBinding.toolbar.getChildAt(i);

        if (childView instanceof ImageButton)
        {
          ImageButton imageButton = (ImageButton)childView;
          imageButton.getDrawable().setColorFilter(actionBarTintColor, PorterDuff.Mode.SRC_ATOP);

          break;
        }
      }
    }

    final NavigationBarItem navigationBarItemLeft = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), true);

    fragmentCustomBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // With no left item in the model, the left button simply finishes the activity.
        if (navigationBarItemLeft == null)
        { getActivity().finish(); } else
        {
          CustomFragment.this.onClick(navigationBarItemLeft.getDispatch(),
              navigationBarItemLeft.getNavigationDispatch());
        }
      }
    });

    // Must be set before the call below, because addNavigationItemRight returns early while it is
    // false.
    actionBarInitialized = true;

    addNavigationItemRight();

    // Ten taps on the toolbar open the developer options
    fragmentCustomBinding.toolbar.setOnClickListener(new View.OnClickListener()
    {
      // The count lives in this listener and is never reset by time, so taps spread over any
      // period add up. It returns to 0 after each tenth tap.
      int count;

      @Override
      public void onClick(View v)
      {
        count++;

        if (count >= 10)
        {
          count = 0;
          Intent intent = new Intent(context, DeveloperOptionsActivity.class);
          startActivity(intent);
        }
      }
    });

    fragmentCustomBinding.toolbar.setVisibility(View.VISIBLE);

    // Left items whose navigation dispatch type does not start with "sidePanel" keep the default
    // icon and stop here. Only side-panel items get a drawer toggle or a custom icon.
    if (navigationBarItemLeft == null || navigationBarItemLeft.
        getNavigationDispatch() == null || !navigationBarItemLeft.
        getNavigationDispatch().getType().startsWith("sidePanel"))
    { return; }

    Image image = navigationBarItemLeft.getImage();

    // With no image or no resource id, an ActionBarDrawerToggle draws its own indicator, tinted
    // with the image color only when an image with a nonzero color exists.
    if (image == null || image.getResourceId() == -1)
    {
      actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(),
          fragmentCustomBinding.drawerLayout, R.string.appName, R.string.appName);

      if (image != null && image.getColor() != 0)
      { actionBarDrawerToggle.getDrawerArrowDrawable().setColor(image.getColor()); }

      // syncState is posted to the drawer layout's queue so that it runs after the current setup
      // pass and not in the middle of it.
      fragmentCustomBinding.drawerLayout.post(new Runnable()
      {
        @Override
        public void run()
        { actionBarDrawerToggle.syncState(); }
      });

      fragmentCustomBinding.drawerLayout.addDrawerListener(actionBarDrawerToggle);
    } else
    {
      // A composite image, made of corner and center sub-images, is laid out in a hidden frame and
      // captured as a bitmap, because setNavigationIcon takes only one drawable.
      if (image.getImageTopLeft() != null || image.getImageTopRight() != null ||
          image.getImageBottomLeft() != null || image.getImageBottomRight() != null ||
          image.getImageCenter() != null)
      {
        final ViewTreeObserver viewTreeObserver = fragmentCustomBinding.imageViewNavigationBarItemLeft.
            getRoot().getViewTreeObserver();

        // The composed image is rendered into a bitmap and used as navigation icon
        viewTreeObserver.addOnDrawListener(new ViewTreeObserver.OnDrawListener()
        {
          @Override
          public void onDraw()
          {
            // Each draw rebuilds the frame's drawing cache and copies it into a new bitmap, which
            // then becomes the navigation icon.
            fragmentCustomBinding.frameLayoutNavigationBarItemLeft.setDrawingCacheEnabled(true);
            fragmentCustomBinding.frameLayoutNavigationBarItemLeft.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(fragmentCustomBinding.frameLayoutNavigationBarItemLeft.getDrawingCache());

            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
            fragmentCustomBinding.toolbar.setNavigationIcon(bitmapDrawable);
            final ViewTreeObserver.OnDrawListener onDrawListener = this;
            // The listener is removed through the handler 100 ms later and not inside onDraw
            // itself. Draws inside that window render the icon again. The handler must already
            // exist when this runs.
            handler.postDelayed(new Runnable()
            {
              @Override
              public void run()
              { viewTreeObserver.removeOnDrawListener(onDrawListener); }
            }, 100);
          }
        });

        // Fills the image view inside the captured frame. The icon appears once this view has been
        // drawn and the listener above fires.
        fragmentCustomBinding.imageViewNavigationBarItemLeft.setImage(image);
        fragmentCustomBinding.imageViewNavigationBarItemLeft.setDefaultWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
        fragmentCustomBinding.imageViewNavigationBarItemLeft.setDefaultHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
      } else
      {
        // A plain resource icon is used as it is when its color is 0, and otherwise is tinted
        // through HelperModule.
        if (image.getColor() == 0)
        { fragmentCustomBinding.toolbar.setNavigationIcon(image.getResourceId()); } else
        {
          Drawable navigationIcon = HelperModule.getColoredDrawable(image.getResourceId(),
              image.getColor(), resources);
          fragmentCustomBinding.toolbar.setNavigationIcon(navigationIcon);
        }
      }
    }
  }

  /**
   * Only one drawer RecyclerView exists. The left list wins when both lists are given. A
   * right-only list moves the drawer's gravity to END so it slides in from the right. With neither
   * list, the drawer is locked closed so it cannot be opened by swiping.
   */
  private void initializeNavigationDrawer(final com.fenbevio.iskilibrary.custom.model.List navigationDrawerList,
      final com.fenbevio.iskilibrary.custom.model.List rightNavigationDrawerList)
  {
    if (navigationDrawerList == null && rightNavigationDrawerList == null)
    { fragmentCustomBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); } else
    {
      if (navigationDrawerList != null)
      { initializeRecyclerView(fragmentCustomBinding.recyclerViewNavigationDrawer, navigationDrawerList, true); } else
      {
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)fragmentCustomBinding.
            recyclerViewNavigationDrawer.getLayoutParams();
        layoutParams.gravity = GravityCompat.END;
        fragmentCustomBinding.recyclerViewNavigationDrawer.setLayoutParams(layoutParams);

        initializeRecyclerView(fragmentCustomBinding.recyclerViewNavigationDrawer, rightNavigationDrawerList, true);
      }
    }
  }

  /**
   * Any model color of 0 falls back to the matching toolBar color resource.
   */
  private void initializeToolbar(LinearLayout linearLayout, ToolBar toolBarModel)
  {
    int backgroundColor;
    if ((backgroundColor = toolBarModel.getBackgroundColor()) == 0)
    { backgroundColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarBackgroundColor); }
    linearLayout.setBackgroundColor(backgroundColor);

    int foregroundColor;
    if ((foregroundColor = toolBarModel.getForegroundColor()) == 0)
    { foregroundColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarForegroundColor); }

    int selectedColor;
    if ((selectedColor = toolBarModel.getSelectedColor()) == 0)
    { selectedColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarSelectedColor); }

    final List<ToolBarItem> items = toolBarModel.getItems();
    ToolBarItem item;

    // Items are added in model order. A flexibleSpace becomes an empty frame with weight 1 that
    // takes a share of the leftover width, and a button group becomes a TabLayout. An item with
    // neither adds nothing.
    for (int i = 0; i < items.size(); i++)
    {
      item = items.get(i);

      Object flexibleSpace = item.getFlexibleSpace();
      List<com.fenbevio.iskilibrary.model.Button> segmentedControl = item.getSegmentedControl();
      List<com.fenbevio.iskilibrary.model.Button> buttons = item.getButtons();

      if (flexibleSpace != null)
      {
        FrameLayout frameLayout = new FrameLayout(linearLayout.getContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
        linearLayout.addView(frameLayout);
      } else if (segmentedControl != null || buttons != null)
      {
        TabLayout tabLayout = new TabLayout(linearLayout.getContext());

        tabLayout.setTabTextColors(foregroundColor, foregroundColor);

        final String tag;

        // Plain buttons hide the selection indicator by setting its height to 0, while a segmented
        // control shows the selected segment in the selected color. The tag records which kind
        // each tab belongs to.
        if (buttons != null)
        {
          tabLayout.setSelectedTabIndicatorHeight(0);
          tag = "buttons";
        }
        else
        {
          tabLayout.setSelectedTabIndicatorColor(selectedColor);
          tag = "segmentedControl";
          // The segmented control list is reused under the buttons name, so the loop below handles
          // both kinds.
          buttons = segmentedControl;
        }

        linearLayout.addView(tabLayout);

        TabLayout.Tab tab;
        Image image;
        Label label;

        for (int j = 0; j < buttons.size(); j++)
        {
          com.fenbevio.iskilibrary.model.Button button = buttons.get(j);

          tab = tabLayout.newTab();
          tab.setTag(tag);
          label = button.getLabel();

          if (label != null)
          { tab.setText(label.getText()); }

          image = button.getImage();

          if (image != null)
          {
            int resourceId = image.getResourceId();
            if (resourceId != -1)
            {
              tab.setIcon(resourceId);
              // mutate keeps the color filter from reaching other users of the same drawable
              // resource.
              tab.getIcon().mutate().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
            }
          }

          tabLayout.addTab(tab, button.isSelected());
        }

        final List<com.fenbevio.iskilibrary.model.Button> segmentedControlOrButtons = buttons;

        // Tabs are added in list order, so a tab's position is its button's index in the list.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
          @Override
          public void onTabSelected(TabLayout.Tab tab)
          {
            com.fenbevio.iskilibrary.model.Button button = segmentedControlOrButtons.get(tab.getPosition());
            CustomFragment.this.onClick(button.getDispatch(), button.getNavigationDispatch());
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab)
          {
          }

          @Override
          public void onTabReselected(TabLayout.Tab tab)
          {
            // Tapping an already selected plain button dispatches again, so it acts like a button.
            // Reselecting a segment is ignored, because that segment is already the active choice.
            if (!tab.getTag().toString().equalsIgnoreCase("buttons"))
            { return; }

            com.fenbevio.iskilibrary.model.Button button = segmentedControlOrButtons.get(tab.getPosition());
            CustomFragment.this.onClick(button.getDispatch(), button.getNavigationDispatch());
          }
        });
      }
    }

    linearLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Fills itemRight from the model's right navigation item, from the static fields for tab
   * content, or from the offline-favorite override. With no item, it removes itemRight or shows
   * the favorites_edit icon, depending on listOffline.
   */
  private void addNavigationItemRight()
  {
    if (!optionsMenuCreated || !actionBarInitialized)
    { return; }

    navigationBarItemRight = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), false);

    if (navigationBarItemRight == null)
    {
      if (!listOffline)
      { menu_2.removeItem(R.id.itemRight); } else
      {
        MenuItem menuItem = menu_2.findItem(R.id.itemRight);

        if (menuItem == null)
        { return; }

        menuItem.setIcon(HelperModule.getColoredDrawable(R.drawable.favorites_edit, actionBarTintColor, resources));
      }
    } else
    {
      Image image;

      if (navigationBarItemRightOfflineFavoriteResourceId == -1)
      {
        image = navigationBarItemRight.getImage();

        if (image != null)
        {
          // Tab content uses the shared static id, so a tab shows the icon of the last visible tab
          // and not its own.
          int resourceId = isTabContent ? resourceIdNavigationItemRightGlobal : image.getResourceId();

          if (resourceId != -1)
          {
            MenuItem menuItem = menu_2.findItem(R.id.itemRight);

            if (menuItem == null)
            { return; }

            // An item with neither dispatch is shown through an action view image instead of a
            // menu icon. The image's color, when nonzero, tints that view.
            if (navigationBarItemRight.getDispatch() == null &&
                navigationBarItemRight.getNavigationDispatch() == null)
            {
              menuItem.setActionView(R.layout.action_view);
              ((ImageView)menuItem.getActionView()).setImageResource(resourceId);

              if (image.getColor() != 0)
              { ((ImageView)menuItem.getActionView()).setColorFilter(image.getColor(), PorterDuff.Mode.SRC_ATOP); }
            } else
            {
              if (image.getColor() == 0)
              { menuItem.setIcon(resourceId); } else
              {
                Drawable actionBarImage = HelperModule.getColoredDrawable(resourceId,
                    image.getColor(), resources);
                menuItem.setIcon(actionBarImage);
              }
            }
          } else
          {
            // A resource id of -1 falls back to a bitmap: the shared one for tab content,
            // otherwise the view model's. If that bitmap is null, the item keeps whatever it had.
            Bitmap bitmap = isTabContent ? bitmapNavigationItemRightGlobal : customViewModel.getBitmapNavigationItemRight();

            if (bitmap != null)
            {
              MenuItem menuItem = menu_2.findItem(R.id.itemRight);
              if (menuItem != null)
              {
                menuItem.setActionView(R.layout.action_view);
                ((ImageView)menuItem.getActionView()).setImageBitmap(bitmap);

                if (image.getColor() != 0)
                { ((ImageView)menuItem.getActionView()).setColorFilter(image.getColor(), PorterDuff.Mode.SRC_ATOP); }
              }
            }
          }
        }
      } else
      {
        // The offline-favorite override ignores the model's image completely and is tinted only
        // when its color is nonzero.
        if (navigationBarItemRightOfflineFavoriteColor == 0)
        { menu_2.findItem(R.id.itemRight).setIcon(navigationBarItemRightOfflineFavoriteResourceId); } else
        {
          Drawable actionBarImage = HelperModule.getColoredDrawable(navigationBarItemRightOfflineFavoriteResourceId,
              navigationBarItemRightOfflineFavoriteColor, resources);
          menu_2.findItem(R.id.itemRight).setIcon(actionBarImage);
        }
      }
    }
  }

  /**
   * Adds the standard divider unless the list's separator style is "none" (compared without case).
   * The header's item count goes to DividerItemDecoration; a missing header or item list counts as
   * 0.
   */
  private void addDivider(RecyclerView recyclerView, com.fenbevio.iskilibrary.custom.model.List list)
  {
    Separator separator = list.getSeparator();

    if (separator != null && separator.getStyle().equalsIgnoreCase("none"))
    { return; }

    Header header = list.getHeader();
    int headerItemsCount = 0;

    if (header != null)
    {
      List<Item> headerItems  = header.getItems();

      if (headerItems != null)
      { headerItemsCount = headerItems.size(); }
    }

    recyclerView.addItemDecoration(new DividerItemDecoration(context,
        R.drawable.divider, headerItemsCount));
  }

  /**
   * Shows the list sorted by order and field. The first request for a pair builds and caches an
   * adapter, and later requests for the same pair reuse it with no new sort. For example, sorting
   * by the same pair twice builds the adapter once.
   */
  private void sortList(String order, String field)
  {
    if (listAdapters != null)
    {
      ListAdapter listAdapter = listAdapters.get(order + field);

      if (listAdapter != null)
      {
        fragmentCustomBinding.recyclerView.setAdapter(listAdapter);

        return;
      }
    } else
    { listAdapters = new HashMap<>(); }

    if (list.getItems() == null)
    { return; }

    // Sorts a copy, so the model list keeps its original order for later sorts under other keys.
    ArrayList<Item> items = new ArrayList<>(list.getItems());
    Collections.sort(items, new Comparator(order, field));

    // Replaces the listAdapter field, so the newest built adapter is the current one.
    listAdapter = new ListAdapter(list, this, this, items);

    CharSequence constraint = fragmentCustomBinding.searchView.getQuery();

    // The current search query is applied to the new adapter so that the search survives a
    // re-sort. A cached adapter returned earlier is reused with whatever filter it already had.
    if (constraint.length() != 0)
    { listAdapter.getFilter().filter(constraint); }

    listAdapters.put(order + field, listAdapter);
    fragmentCustomBinding.recyclerView.setAdapter(listAdapter);
  }
}
