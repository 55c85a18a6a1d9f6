package com.albetix.phone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every layout that has a view-binding class through that class, so each binding finds all of its
 * views in its layout with the types it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
  @Test
  public void everyBindingFindsItsViews() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    Context context = activity;
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> failures = new ArrayList<>();
    int bound = 0;
    for (Field field : R.layout.class.getFields()) {
      Class<?> binding;
      try {
        binding = Class.forName("com.albetix.phone.databinding." + camel(field.getName()) + "Binding");
      } catch (ClassNotFoundException e) {
        continue;
      }
      bound++;
      FrameLayout parent = new FrameLayout(context);
      try {
        try {
          binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
              .invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
          // a <merge> layout: its binding inflates into the parent
          binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
        }
      } catch (InvocationTargetException e) {
        failures.add(field.getName() + ": " + e.getCause());
      }
    }
    assertTrue("bindings found: " + bound, bound >= 144);
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  private static String camel(String name) {
    StringBuilder out = new StringBuilder();
    for (String part : name.split("_")) {
      if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    }
    return out.toString();
  }
}
