/*
 * Binds note_create_layout, a LinearLayout root with close and library icons, a doc text view and
 * an editable library_name field. bind looks up the four views in that order inside a labelled
 * block. The first null lookup breaks out and becomes a NullPointerException naming that id, and
 * only when all four exist is the binding built. inflate inflates unattached and adds the view to
 * the parent itself when asked.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class NoteCreateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView doc;

  @NonNull
  public final ImageView library;

  @NonNull
  public final EditText libraryName;

  private NoteCreateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView doc, @NonNull ImageView library, @NonNull EditText libraryName) {
    this.rootView = rootView;
    this.close = close;
    this.doc = doc;
    this.library = library;
    this.libraryName = libraryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.note_create_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCreateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.doc;
      TextView doc = rootView.findViewById(id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.library;
      ImageView library = rootView.findViewById(id);
      if (library == null) {
        break missingId;
      }

      id = R.id.library_name;
      // library_name must resolve to an EditText; another view type fails the assignment with
      // ClassCastException.
      EditText libraryName = rootView.findViewById(id);
      if (libraryName == null) {
        break missingId;
      }

      return new NoteCreateLayoutBinding((LinearLayout) rootView, close, doc, library, libraryName);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
