package androidx.navigation.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class b {
    // Descends through nested graphs until a destination that is not a graph is reached.
    static NavDestination a(NavGraph root) {
        // If findNode returns null, the loop ends because null is not a NavGraph, and null is
        // returned to the caller.
        NavDestination startDestination = root;
        while (startDestination instanceof NavGraph) {
            NavGraph parent = (NavGraph) startDestination;
            startDestination = parent.findNode(parent.getStartDestination());
        }
        return startDestination;
    }

    // Whether the destination or any of its parents has the given id.
    static boolean b(NavDestination destination, int destId) {
        NavDestination currentDestination = destination;
        // The walk stops at the first node whose getParent() is null, so false means that no node up the
        // chain had destId.
        while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destId;
    }

    public static boolean c(MenuItem item, NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder();
        builder.setLaunchSingleTop(true);
        NavDestination startDestination = navController.getCurrentDestination().getParent().findNode(item.getItemId());
        if (startDestination instanceof ActivityNavigator.Destination) {
            builder.setEnterAnim(c.a);
            builder.setExitAnim(c.b);
            builder.setPopEnterAnim(c.c);
            builder.setPopExitAnim(c.d);
        } else {
            builder.setEnterAnim(d_2.a);
            builder.setExitAnim(d_2.b);
            builder.setPopEnterAnim(d_2.c);
            builder.setPopExitAnim(d_2.d);
        }
        // This runs only when the item's order has none of the bits in 196608 (0x30000) set. The
        // id comes from the leaf that a finds under the controller's graph.
        if ((item.getOrder() & 196608) == 0) {
            builder.setPopUpTo(a(navController.getGraph()).getId(), false);
        }
        NavOptions options = builder.build();
        // An IllegalArgumentException from navigate becomes false, so the selection listener reports the
        // item as not handled instead of throwing.
        try {
            navController.navigate(item.getItemId(), null, options);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void d(BottomNavigationView navigationBarView, NavController navController) {
        navigationBarView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return b.c(item, navController);
            }
        });
        // The view is held weakly so the listener registered on navController does not keep it
        // reachable. Once the view is collected, the listener removes itself and returns.
        WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navigationBarView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                BottomNavigationView view = (BottomNavigationView) weakReference.get();
                if (view == null) {
                    navController.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                int size = menu.size();
                // Items are only ever checked here, never unchecked. Every item whose id matches
                // the destination or one of its ancestors gets checked.
                for (int h = 0; h < size; h++) {
                    MenuItem item = menu.getItem(h);
                    if (b.b(destination, item.getItemId())) {
                        item.setChecked(true);
                    }
                }
            }
        });
    }
}
