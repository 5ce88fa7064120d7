/*
 * Builds React module metadata for the two SVG native modules from their NativeModuleAnnotation,
 * keyed by the annotated name.
 */
package com.horcrux.svg;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.HashMap;
import java.util.Map;

import moduleannotation.NativeModuleAnnotation;
import moduleinfo.ModuleInfoProvider;

public final class SvgReactModuleInfoProvider implements ModuleInfoProvider {
    @Override // ModuleInfoProvider
    public final Map<String, ReactModuleInfo> getModuleInfos() {
        HashMap<String, ReactModuleInfo> hashMap = new HashMap<>();
        for (Class cls : new Class[]{SvgViewModule.class, RNSVGRenderableManager.class}) {
            // Each listed class must carry the annotation; otherwise getAnnotation returns null
            // and the next line throws.
            NativeModuleAnnotation annotation = (NativeModuleAnnotation) cls.getAnnotation(NativeModuleAnnotation.class);
            hashMap.put(annotation.name(), new ReactModuleInfo(annotation.name(), cls.getName(), annotation.canOverrideExistingModule(), annotation.needsEagerInit(), annotation.isCxxModule(), true));
        }
        return hashMap;
    }
}
