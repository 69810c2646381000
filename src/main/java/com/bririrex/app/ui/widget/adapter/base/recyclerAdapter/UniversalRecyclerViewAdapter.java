/*
 * Rows go through three steps. getItemViewType resolves an item's controller class and turns it
 * into an index in controllerTypes. onCreateViewHolder instantiates the class stored at that
 * index, and onBindViewHolder lets the item fill the controller's views.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter of display items of any kinds: each item's controller type (the first type
 * argument of its IRecycleViewDisplayItem) is its view type, and the adapter creates a
 * controller of that type for each new row.
 */
public class UniversalRecyclerViewAdapter extends RecyclerView.Adapter<UniversalRecyclerViewAdapter.ControllerHolder> {

    static class ControllerHolder extends RecyclerView.ViewHolder {
        final AbsRecyclerViewHolderController controller;

        ControllerHolder(AbsRecyclerViewHolderController controller) {
            super(controller.getItemView());
            this.controller = controller;
        }
    }

    private final Context context;
    private final List<IRecycleViewDisplayItem> list = new ArrayList<IRecycleViewDisplayItem>();
    /**
     * The index is the view type number. A class is appended the first time an item needs it and
     * is never removed, so numbers stay stable across setList calls.
     */
    private final List<Class<?>> controllerTypes = new ArrayList<Class<?>>();

    public UniversalRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; null just empties it.
     */
    public void setList(List<IRecycleViewDisplayItem> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<IRecycleViewDisplayItem> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first controller class seen gets 0 and a second class gets 1; any later item whose
        // controller is the first class gets 0 again.
        Class<?> type = controllerType(list.get(position).getClass());
        int index = controllerTypes.indexOf(type);
        if (index < 0) {
            controllerTypes.add(type);
            index = controllerTypes.size() - 1;
        }
        return index;
    }

    @Override
    public ControllerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Needs an accessible no-argument constructor. A private or missing constructor, an
            // abstract class or a throwing constructor all end in the IllegalStateException below.
            AbsRecyclerViewHolderController controller =
                    (AbsRecyclerViewHolderController) controllerTypes.get(viewType).getDeclaredConstructor().newInstance();
            // Must precede the holder, since ViewHolder rejects the null item view a controller
            // has before create.
            controller.create(context, parent);
            return new ControllerHolder(controller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + controllerTypes.get(viewType), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ControllerHolder holder, int position) {
        list.get(position).onShow(context, holder.controller, position, this);
    }

    /** The controller class that the item class names in its IRecycleViewDisplayItem type. */
    static Class<?> controllerType(Class<?> itemClass) {
        // Walks up the superclasses, so an item that only inherits the interface still resolves;
        // the nearest class naming a controller wins.
        for (Class<?> c = itemClass; c != null; c = c.getSuperclass()) {
            Class<?> found = controllerTypeOf(c.getGenericInterfaces());
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException(itemClass + " names no holder controller type");
    }

    private static Class<?> controllerTypeOf(Type[] interfaces) {
        for (Type t : interfaces) {
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                Type[] args = p.getActualTypeArguments();
                Class<?> raw = (Class<?>) p.getRawType();
                // A type variable as the first argument is not a Class, so a generically declared
                // item does not match here and the search goes on.
                if (IRecycleViewDisplayItem.class.isAssignableFrom(raw) && args.length > 0
                        && args[0] instanceof Class && AbsRecyclerViewHolderController.class.isAssignableFrom((Class<?>) args[0])) {
                    return (Class<?>) args[0];
                }
            }
            Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
            Class<?> found = controllerTypeOf(raw.getGenericInterfaces());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
