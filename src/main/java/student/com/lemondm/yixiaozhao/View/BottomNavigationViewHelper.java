/*
 * loadUrlNavHome fetches the picture asynchronously with Glide into a CustomTarget, and once the
 * drawable is ready hands it to loadDrawNavHome, which sets it as the icon of the menu item at the
 * given index; callers with a drawable already at hand call loadDrawNavHome directly.
 */
package student.com.lemondm.yixiaozhao.View;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Changes the icon of one bottom navigation item: to a picture loaded from a URL (the school
 * logo) or to a given drawable.
 */
public class BottomNavigationViewHelper {

    public static void loadUrlNavHome(final BottomNavigationView navigation, final int index, String url) {
        // The icon only changes when the load succeeds; a failed load leaves the current icon in
        // place.
        Glide.with(navigation.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                loadDrawNavHome(navigation, index, resource);
            }

            // Left empty, so the icon already set stays on the item when Glide clears this
            // request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadDrawNavHome(BottomNavigationView navigation, int index, Drawable drawable) {
        // The index is the item's position in the menu, counted from 0.
        MenuItem item = navigation.getMenu().getItem(index);
        item.setIcon(drawable);
    }
}
