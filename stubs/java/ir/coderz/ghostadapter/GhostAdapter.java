// Stand-in for the ghostadapter library (ir.coderz.ghostadapter, not served by any registry):
// a RecyclerView adapter over plain item objects. Each item class is one view type; its @BindItem
// gives the layout to inflate and the holder class, built through its (View) constructor; the
// item's @Binder method is called with that holder on every bind.
package ir.coderz.ghostadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GhostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> items = new ArrayList<>();
    private final List<Class<?>> itemClasses = new ArrayList<>();

    public void addItem(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(Object item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = items.get(position).getClass();
        int viewType = itemClasses.indexOf(itemClass);
        if (viewType < 0) {
            itemClasses.add(itemClass);
            viewType = itemClasses.size() - 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<?> itemClass = itemClasses.get(viewType);
        BindItem bindItem = itemClass.getAnnotation(BindItem.class);
        if (bindItem == null) {
            throw new IllegalStateException(itemClass.getName() + " has no @BindItem");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(bindItem.layout(), parent, false);
        try {
            Constructor<?> constructor = bindItem.holder().getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (RecyclerView.ViewHolder) constructor.newInstance(view);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        Method binder = findBinder(item.getClass());
        if (binder == null) {
            return;
        }
        try {
            binder.invoke(item, holder);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static Method findBinder(Class<?> itemClass) {
        for (Class<?> c = itemClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Binder.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }
}
