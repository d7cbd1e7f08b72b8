package com.valdaren.newsleader.common;

import com.squareup.otto.Bus;

import java.util.ArrayList;

/**
 * Singleton Otto bus that tracks what is registered, so repeated register or unregister calls
 * never reach Otto.
 */
public final class BusProvider extends Bus {
    private static final BusProvider BUS = new BusProvider();
    
    /** 등록이된 객채 */
    private ArrayList registeredObjects = new ArrayList<>();
    
    /**
     * Bus 클래스를 싱글톤 형태로 관리하기 위한 BusProvider 클래스
     */
    private BusProvider() {
    }
    
    
    public static BusProvider getInstance() {
        return BUS;
    }
    
    
    
    /**
     * Bus를 등록하고 이미 등록된 bus라면 하지 않다.
     */
    @Override
    public void register(final Object obj) {
        // contains uses equals(), so an object equal to a registered one counts as registered.
        if (!registeredObjects.contains(obj)) {
            registeredObjects.add(obj);
            super.register(obj);
        }
    }
    
    
    /**
     * Bus를 제거한다. 이미 제거된 bus라면 하지 않는다.
     */
    @Override
    public void unregister(final Object obj) {
        if (registeredObjects.contains(obj)) {
            registeredObjects.remove(obj);
            super.unregister(obj);
        }
    }
    
    /**
     * 모든 bus를 등록 해제한다.
     */
    public void allUnregister() {
        for (int i = registeredObjects.size() - 1; i >= 0; i--) {
            unregister(registeredObjects.get(i));
        }
        registeredObjects.clear();
        registeredObjects= new ArrayList();
    }
    
    
}
