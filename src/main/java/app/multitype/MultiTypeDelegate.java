package app.multitype;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps item types to layout ids; register either with registerLayoutIds or with registerLayoutId,
 * never both.
 */
public abstract class MultiTypeDelegate<T> {

    private static final int UNDEFINED_TYPE = -0xff;

    protected abstract int getItemType(T t);

    private SparseIntArray layoutIds;

    private boolean pairMode, arrayMode;

    public MultiTypeDelegate(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    public MultiTypeDelegate() {

    }

    public final int getItemViewType(List<T> data, int position) {
        T t = data.get(position);
        // Null items get UNDEFINED_TYPE instead of calling getItemType.
        return t != null ? getItemType(t) : UNDEFINED_TYPE;
    }

    /**
     * Gets the xmlId corresponding to the viewType. return -404 if there is none corresponding to
     * the type.
     */
    public final int getLayoutId(int viewType) {
        // Throws if nothing was registered and no array was passed to the constructor, since
        // layoutIds stays null.
        return layoutIds.get(viewType, -404);
    }

    private void putLayoutId(int viewType, @LayoutRes int resId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }

        layoutIds.put(viewType, resId);
    }

    /**
     * The position in the list becomes the type: registerLayoutIds(a, b) maps type 0 to a and type
     * 1 to b.
     */
    public MultiTypeDelegate<T> registerLayoutIds(@LayoutRes int... resIds) {
        arrayMode = true;
        // Each mode sets its own flag first, so a call with the other mode already used throws.
        checkModeConflict(pairMode);
        for (int i = 0; i < resIds.length; i++) {
            putLayoutId(i, resIds[i]);
        }
        return this;
    }

    /**
     * A convenience method to register layout xmlId corresponding to the type, which is simpler
     * than {@link #registerLayoutIds}.
     *
     * @param type  data item type.
     * @param resId layout xmlId.
     */
    public MultiTypeDelegate<T> registerLayoutId(int type, @LayoutRes int resId) {
        pairMode = true;
        checkModeConflict(arrayMode);
        putLayoutId(type, resId);
        return this;
    }

    private void checkModeConflict(boolean conflictFlag) {
        if (conflictFlag)
            throw new RuntimeException("Don't mess two register mode");
    }
}
