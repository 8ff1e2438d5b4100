package com.ixtanex;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.app.TabActivity;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of the tab classes keep a tab list of their own and never set the
 * TabHost up, so TabHost.clearAllTabs and the tabs' activities fail. These shadows take their
 * place: Android's real tab classes run, and the embedded activities are built by Robolectric.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Activity extends Child {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends Child {
    }

    /**
     * Robolectric's ShadowActivity.finish only marks the activity finished; Android's finish of an
     * embedded activity also hands it to its parent (finishFromChild), as a group's back stack needs.
     */
    @Implements(android.app.Activity.class)
    public static class Child extends ShadowActivity {
        @RealObject
        private android.app.Activity child;

        @Implementation
        @Override
        protected void finish() {
            super.finish();
            if (getParent() != null) {
                getParent().finishFromChild(child);
            }
        }
    }

    /**
     * Plays the system's part for the activities a tab or group embeds: Robolectric can't launch
     * them through ActivityThread, so each is built by Robolectric with its parent set. As in
     * Android, only the shown one is resumed, and only while its parent is.
     */
    @Implements(LocalActivityManager.class)
    public static class Local {
        @RealObject
        private LocalActivityManager real;
        private final Map<String, ActivityController<?>> started = new LinkedHashMap<>();
        private String currentId;
        private ActivityController<?> resumed;
        private boolean parentResumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<?> old = started.get(id);
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (old != null && !clearTop && old.getIntent().filterEquals(intent)) {
                setCurrent(id);
                if (parentResumed) {
                    dispatchResume();
                }
                return old.get().getWindow();
            }
            if (old != null) {
                destroyActivity(id, true);
            }
            Context context = RuntimeEnvironment.getApplication();
            ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(context.getPackageManager());
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> type =
                    (Class<? extends android.app.Activity>) Class.forName(component.getClassName());
            ActivityController<?> child = Robolectric.buildActivity(type, intent);
            ReflectionHelpers.setField(android.app.Activity.class, child.get(), "mParent",
                    ReflectionHelpers.getField(real, "mParent"));
            ReflectionHelpers.setField(android.app.Activity.class, child.get(), "mEmbeddedID", id);
            // Robolectric's ShadowActivity answers getParent() from a field of its own.
            org.robolectric.Shadows.shadowOf(child.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
            // As in Android, the new activity is the current one before it runs its lifecycle.
            started.put(id, child);
            setCurrent(id);
            child.create().start().postCreate(null);
            if (parentResumed) {
                dispatchResume();
            }
            return child.get().getWindow();
        }

        /** Makes the child with this id the current one; the one left is paused. */
        private void setCurrent(String id) {
            currentId = id;
            if (resumed != started.get(id)) {
                pauseResumed();
            }
        }

        private void pauseResumed() {
            if (resumed != null) {
                resumed.pause();
                resumed = null;
            }
        }

        @Implementation
        protected void dispatchResume() {
            parentResumed = true;
            ActivityController<?> current = started.get(currentId);
            if (current != null && resumed == null) {
                current.resume();
                resumed = current;
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            parentResumed = false;
            pauseResumed();
        }

        @Implementation
        protected android.view.Window destroyActivity(String id, boolean finish) {
            ActivityController<?> child = started.remove(id);
            if (child == null) {
                return null;
            }
            if (child == resumed) {
                pauseResumed();
            }
            child.stop().destroy();
            return child.get().getWindow();
        }

        @Implementation
        protected android.app.Activity getActivity(String id) {
            ActivityController<?> child = started.get(id);
            return child == null ? null : child.get();
        }

        @Implementation
        protected android.app.Activity getCurrentActivity() {
            return getActivity(currentId);
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }
    }
}
