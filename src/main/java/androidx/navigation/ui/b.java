package androidx.navigation.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.k;
import androidx.navigation.l;
import androidx.navigation.p;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class b {
    // Descends through nested graphs until a destination that is not a graph is reached.
    static k a(l root) {
        // If E returns null, the loop ends because null is not an instance of l, and null is
        // returned to the caller.
        k startDestination = root;
        while (startDestination instanceof l) {
            l parent = (l) startDestination;
            startDestination = parent.E(parent.H());
        }
        return startDestination;
    }

    // Whether the destination or any of its parents has the given id.
    static boolean b(k destination, int destId) {
        k currentDestination = destination;
        // The walk stops at the first node whose v() is null, so false means that no node up the
        // chain had destId.
        while (currentDestination.p() != destId && currentDestination.v() != null) {
            currentDestination = currentDestination.v();
        }
        return currentDestination.p() == destId;
    }

    public static boolean c(MenuItem item, NavController navController) {
        p.a builder = new p.a();
        builder.d(true);
        k startDestination = navController.g().v().E(item.getItemId());
        if (startDestination instanceof androidx.navigation.b.a) {
            builder.b(c.a);
            builder.c(c.b);
            builder.e(c.c);
            builder.f(c.d);
        } else {
            builder.b(d_2.a);
            builder.c(d_2.b);
            builder.e(d_2.c);
            builder.f(d_2.d);
        }
        // This runs only when the item's order has none of the bits in 196608 (0x30000) set. The
        // id comes from the leaf that a finds under the controller's i().
        if ((item.getOrder() & 196608) == 0) {
            builder.g(a(navController.i()).p(), false);
        }
        p options = builder.a();
        // An IllegalArgumentException from n becomes false, so the selection listener reports the
        // item as not handled instead of throwing.
        try {
            navController.n(item.getItemId(), null, options);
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
        // reachable. Once the view is collected, the listener hands itself to u and returns.
        WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navigationBarView);
        navController.a(new NavController.b() {
            @Override
            public void a(NavController controller, k destination, Bundle arguments) {
                BottomNavigationView view = (BottomNavigationView) weakReference.get();
                if (view == null) {
                    navController.u(this);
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
