/*
 * Registers SVG view managers and native modules with React Native on demand. A lazily built map
 * from JS view name to ModuleSpec backs createViewManager, getViewManagers and the name lists. The
 * map is cached in mViewManagers after the first call, so all of them see the same specs.
 * getModule creates native modules by name. Module metadata comes either from a generated provider
 * class found by reflection or from SvgReactModuleInfoProvider.
 */
package com.horcrux.svg;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moduleinfo.ModuleInfoProvider;
import reactnative.BaseModulePackage;
import reactnative.ViewManagerProviderPackage;

public class SvgPackage extends BaseModulePackage implements ViewManagerProviderPackage {
    /**
     * Null until the first lookup; afterwards it holds the shared name-to-spec map for the life of
     * this package.
     */
    private Map<String, ModuleSpec> mViewManagers;

    /**
     * The first call fills hashMap, stores it and returns it. Each later call leaves hashMap null
     * and returns the stored map, so the 29 entries are built once.
     */
    private Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactApplicationContext) {
        HashMap hashMap;
        if (this.mViewManagers == null) {
            hashMap = new HashMap();
            // Each spec holds a lambda that constructs a manager only when invoked, so building
            // the map creates no managers.
            hashMap.put("RNSVGGroup", ModuleSpec.viewManagerSpec(() -> new GroupViewManager()));
            hashMap.put("RNSVGPath", ModuleSpec.viewManagerSpec(() -> new PathViewManager()));
            hashMap.put("RNSVGCircle", ModuleSpec.viewManagerSpec(() -> new CircleViewManager()));
            hashMap.put("RNSVGEllipse", ModuleSpec.viewManagerSpec(() -> new EllipseViewManager()));
            hashMap.put("RNSVGLine", ModuleSpec.viewManagerSpec(() -> new LineViewManager()));
            hashMap.put("RNSVGRect", ModuleSpec.viewManagerSpec(() -> new RectViewManager()));
            hashMap.put("RNSVGText", ModuleSpec.viewManagerSpec(() -> new TextViewManager()));
            hashMap.put("RNSVGTSpan", ModuleSpec.viewManagerSpec(() -> new TSpanViewManager()));
            hashMap.put("RNSVGTextPath", ModuleSpec.viewManagerSpec(() -> new TextPathViewManager()));
            hashMap.put("RNSVGImage", ModuleSpec.viewManagerSpec(() -> new ImageViewManager()));
            hashMap.put("RNSVGClipPath", ModuleSpec.viewManagerSpec(() -> new ClipPathViewManager()));
            hashMap.put("RNSVGDefs", ModuleSpec.viewManagerSpec(() -> new DefsViewManager()));
            hashMap.put("RNSVGUse", ModuleSpec.viewManagerSpec(() -> new UseViewManager()));
            hashMap.put("RNSVGSymbol", ModuleSpec.viewManagerSpec(() -> new SymbolViewManager()));
            hashMap.put("RNSVGLinearGradient", ModuleSpec.viewManagerSpec(() -> new LinearGradientViewManager()));
            hashMap.put("RNSVGRadialGradient", ModuleSpec.viewManagerSpec(() -> new RadialGradientViewManager()));
            hashMap.put("RNSVGPattern", ModuleSpec.viewManagerSpec(() -> new PatternViewManager()));
            hashMap.put("RNSVGMask", ModuleSpec.viewManagerSpec(() -> new MaskViewManager()));
            hashMap.put("RNSVGFilter", ModuleSpec.viewManagerSpec(() -> new FilterViewManager()));
            hashMap.put("RNSVGFeBlend", ModuleSpec.viewManagerSpec(() -> new FeBlendViewManager()));
            hashMap.put("RNSVGFeColorMatrix", ModuleSpec.viewManagerSpec(() -> new FeColorMatrixViewManager()));
            hashMap.put("RNSVGFeComposite", ModuleSpec.viewManagerSpec(() -> new FeCompositeViewManager()));
            hashMap.put("RNSVGFeFlood", ModuleSpec.viewManagerSpec(() -> new FeFloodViewManager()));
            hashMap.put("RNSVGFeGaussianBlur", ModuleSpec.viewManagerSpec(() -> new FeGaussianBlurViewManager()));
            hashMap.put("RNSVGFeMerge", ModuleSpec.viewManagerSpec(() -> new FeMergeViewManager()));
            hashMap.put("RNSVGFeOffset", ModuleSpec.viewManagerSpec(() -> new FeOffsetViewManager()));
            hashMap.put("RNSVGForeignObject", ModuleSpec.viewManagerSpec(() -> new ForeignObjectViewManager()));
            hashMap.put("RNSVGMarker", ModuleSpec.viewManagerSpec(() -> new MarkerViewManager()));
            // The key for the root view is "RNSVGSvgViewAndroid", not "RNSVGSvgView".
            hashMap.put("RNSVGSvgViewAndroid", ModuleSpec.viewManagerSpec(() -> new SvgViewManager()));
            this.mViewManagers = hashMap;
        } else {
            hashMap = null;
        }
        if (hashMap == null) {
            return this.mViewManagers;
        }
        return hashMap;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override // BaseModulePackage
    public ViewManager createViewManager(ReactApplicationContext reactApplicationContext, String str) {
        // An unknown name yields null instead of throwing.
        ModuleSpec moduleSpec = getViewManagersMap(reactApplicationContext).get(str);
        if (moduleSpec != null) {
            // Invoking the provider runs the stored lambda, so each call returns a new manager
            // instance.
            return (ViewManager) moduleSpec.getProvider().get();
        }
        return null;
    }

    @Override // BaseModulePackage
    public NativeModule getModule(String str, ReactApplicationContext reactApplicationContext) {
        // Only these two names map to modules; any other name returns null.
        switch (str) {
            case "RNSVGRenderableModule":
                return new RNSVGRenderableManager(reactApplicationContext);
            case "RNSVGSvgViewModule":
                return new SvgViewModule(reactApplicationContext);
            default:
                return null;
        }
    }

    @Override // BaseModulePackage
    public ModuleInfoProvider getReactModuleInfoProvider() {
        try {
            // Looks up a class named with the "$$ReactModuleInfoProvider" suffix. When it is not
            // on the classpath, SvgReactModuleInfoProvider is used instead. A class that exists
            // but cannot be instantiated is rethrown as RuntimeException.
            return (ModuleInfoProvider) Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider").newInstance();
        } catch (ClassNotFoundException unused) {
            return new SvgReactModuleInfoProvider();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
        }
    }

    @Override // ViewManagerProviderPackage
    public Collection getViewManagerNames(ReactApplicationContext reactApplicationContext) {
        return getViewManagerNameList(reactApplicationContext);
    }

    @Override // ViewManagerProviderPackage
    public List<ModuleSpec> getViewManagers(ReactApplicationContext reactApplicationContext) {
        // Copies the values into a new list, so callers cannot alter the cached map; the order
        // follows HashMap iteration, not the order the entries were added.
        return new ArrayList(getViewManagersMap(reactApplicationContext).values());
    }

    public List<String> getViewManagerNameList(ReactApplicationContext reactApplicationContext) {
        // Same copy rule and unordered result as getViewManagers, applied to the keys.
        return new ArrayList(getViewManagersMap(reactApplicationContext).keySet());
    }
}
