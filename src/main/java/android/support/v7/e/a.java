/*
 * Holds the styleable attribute array for RecyclerView and each attribute's index in it, so values
 * read from a TypedArray can be found by position.
 */
package android.support.v7.e;

public final class a
{
  public static final class a_2
  {
    public static final int[] RecyclerView = { 16842948, 2130772456, 2130772457, 2130772458, 2130772459 };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
  }
}
