/*
 * Stand-in for PlaceHolderView's ExpandablePlaceHolderView (com.mindorks.placeholderview, served by no
 * registry): a scrolling column of annotated view classes. Each is inflated from its @Layout, its
 * @View fields are bound by id and its @Resolve methods called. A class marked @Parent starts a group;
 * each view added after it becomes its child, inserted right below the parent, and a tap on the
 * parent hides or shows its children.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.expand.ChildPosition;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.mindorks.placeholderview.annotations.expand.ParentPosition;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExpandablePlaceHolderView extends ScrollView {
    private final LinearLayout column;
    private android.view.View lastParent;
    private List<android.view.View> lastChildren;
    private int parentCount;

    public ExpandablePlaceHolderView(Context context) {
        this(context, null);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        super.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ExpandablePlaceHolderView addView(Object resolver) {
        boolean isParent = resolver.getClass().isAnnotationPresent(Parent.class);
        Layout layout = resolver.getClass().getAnnotation(Layout.class);
        android.view.View view = LayoutInflater.from(getContext()).inflate(layout.value(), column, false);
        if (isParent || lastParent == null) {
            bind(resolver, view, parentCount++, -1);
            column.addView(view);
            if (isParent) {
                final List<android.view.View> children = new ArrayList<>();
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        for (android.view.View child : children)
                            child.setVisibility(child.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                });
                lastParent = view;
                lastChildren = children;
            }
        } else {
            bind(resolver, view, parentCount - 1, lastChildren.size());
            // Each child is inserted right below its parent, so with children A then B the column
            // reads parent, B, A, while their child positions stay 0 and 1; the library lists them
            // in added order.
            column.addView(view, column.indexOfChild(lastParent) + 1);
            lastChildren.add(view);
        }
        return this;
    }

    private static void bind(Object resolver, android.view.View view, int parentPosition, int childPosition) {
        try {
            for (Field field : resolver.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(View.class))
                    field.set(resolver, view.findViewById(field.getAnnotation(View.class).value()));
                else if (field.isAnnotationPresent(ParentPosition.class))
                    field.setInt(resolver, parentPosition);
                else if (field.isAnnotationPresent(ChildPosition.class))
                    field.setInt(resolver, childPosition);
            }
            for (Method method : resolver.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Resolve.class)) {
                    method.setAccessible(true);
                    // Resolve methods run once, when addView binds the view; the library, built on
                    // RecyclerView, calls them again each time a view is rebound.
                    method.invoke(resolver);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + resolver.getClass().getName(), e);
        }
    }
}
