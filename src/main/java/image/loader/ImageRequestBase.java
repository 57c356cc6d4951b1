package image.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

import imagemodule.ImageModule;

/**
 * Base for image modules; the default request manager is null.
 */
abstract class ImageRequestBase extends ImageModule {
  @Nullable com.bumptech.glide.manager.k_2.a_2 getRequestManager() {
    return null;
  }

  @NonNull @Deprecated abstract Set<Class<?>> getSupportedTypes();
}
