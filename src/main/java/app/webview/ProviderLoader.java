/*
 * Finds the class loader of the installed WebView provider, asks the provider's glue class for a
 * factory InvocationHandler, and wraps that handler as a WebViewProviderFactory. FactoryHolder
 * builds the factory in its static initializer, so the work happens on first access, and JVM class
 * initialization makes it run at most once across threads. ConverterHolder reads
 * FactoryHolder.factory, so reaching the converter first also creates the factory.
 */
package app.webview;

import android.os.Build;
import android.webkit.WebView;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;
import androidx.webkit.internal.WebkitToCompatConverter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class ProviderLoader {

    public static InvocationHandler createProviderFactoryHandler() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader webViewClassLoader;
        // From API level 28 the provider's class loader is available publicly, so no reflection is
        // needed.
        if (Build.VERSION.SDK_INT >= 28) {
            webViewClassLoader = WebView.getWebViewClassLoader();
        } else {
            // Older releases only expose the provider's class loader through the hidden factory.
            Object providerFactory;
            try {
                Method getFactory = WebView.class.getDeclaredMethod("getFactory");
                getFactory.setAccessible(true);
                providerFactory = getFactory.invoke(null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            webViewClassLoader = providerFactory.getClass().getClassLoader();
        }
        // The glue class is loaded through the provider's class loader without being initialized,
        // and its static createWebViewProviderFactory is invoked with a null receiver. If the
        // class is missing, a ClassNotFoundException goes to the caller.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                webViewClassLoader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }

    public static final class ConverterHolder {
        public static final WebkitToCompatConverter converter = new WebkitToCompatConverter(FactoryHolder.factory.getWebkitToCompatConverter());
    }

    public static final class FactoryHolder {
        public static final WebViewProviderFactory factory;

        static {
            WebViewProviderFactory factory2;
            try {
                InvocationHandler invocationHandler = ProviderLoader.createProviderFactoryHandler();
                // castToSuppLibClass exposes the handler as the boundary interface, so the adapter
                // can call it through typed methods.
                factory2 = new WebViewProviderFactoryAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, invocationHandler));
            }
            catch (IllegalAccessException illegalAccessException) {
                // An exception thrown from this static block aborts class initialization.
                // FactoryHolder then cannot be used, and access to it fails with
                // ExceptionInInitializerError or NoClassDefFoundError.
                throw new RuntimeException(illegalAccessException);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw new RuntimeException(invocationTargetException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                // The installed WebView has no support library glue.
                factory2 = new IncompatibleApkWebViewProviderFactory();
            }
            catch (NoSuchMethodException noSuchMethodException) {
                throw new RuntimeException(noSuchMethodException);
            }
            factory = factory2;
        }
    }
}
