/*
 * Maps each bindable property or layout variable name to a fixed int id for data binding. The
 * names are numbered from 1 upward in alphabetical order after _all.
 */
package fenbevio.iskitracker;

public class BR {
  /**
   * Zero is the id data binding uses to signal that every property of an observable changed,
   * rather than one named property.
   */
  public static final int _all = 0;
  public static final int backgroundColor = 1;
  public static final int button = 2;
  public static final int cameraViewModel = 3;
  public static final int configurationViewModel = 4;
  public static final int count = 5;
  public static final int customViewModel = 6;
  public static final int customViewModelListener = 7;
  public static final int defaultColor = 8;
  public static final int defaultHeight = 9;
  public static final int defaultSize = 10;
  public static final int defaultWidth = 11;
  public static final int ignoreVisibility = 12;
  public static final int image = 13;
  public static final int item = 14;
  public static final int label = 15;
  public static final int licenceAgreement = 16;
  public static final int onClickListener = 17;
  public static final int parentAspectRatio = 18;
  public static final int position = 19;
  public static final int selector = 20;
  public static final int singleLine = 21;
  public static final int size = 22;
  public static final int tabsViewModel = 23;
  public static final int trackingImage = 24;
  public static final int viewIsStyledInCode = 25;
  public static final int visibility = 26;
  public static final int webViewModel = 27;
}
