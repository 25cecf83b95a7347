// Stands in for the AMap "猎鹰" track SDK's com.amap.api.track.AMapTrackClient, which no registry serves. Its track
// service is out of reach, so this client keeps the service's terminals and tracks in the process and records every
// request and TrackParam it is sent, in order (getSent, the stand-in's own read-back). Answers come on the main
// thread as from the SDK. Points are gathered only after startGather, which the app never calls, so the service
// holds no points and a distance query answers 0 m.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {
    private static final List<Object> sent = Collections.synchronizedList(new ArrayList<Object>());
    /** "sid/terminal name" to terminal id. */
    private static final Map<String, Long> terminals = new HashMap<>();
    private static long lastId;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int gatherInterval = 5, packInterval = 30, cacheSize, locationMode;

    /**
     * The context is ignored; the SDK's client uses it.
     */
    public AMapTrackClient(Context context) {
    }

    public static List<Object> getSent() {
        return sent;
    }

    /**
     * These settings are stored but nothing here reads them, whereas the SDK applies them to
     * gathering and upload.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        if (!accepted(request, request.getSid() > 0 && request.getTerminal() != null, listener)) {
            return;
        }
        // Terminals live in a static in-process map, so one is found only if added in this
        // process; the SDK asks the track service.
        final Long tid = terminals.get(request.getSid() + "/" + request.getTerminal());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTerminalCallback(new QueryTerminalResponse(tid == null ? 0 : tid));
            }
        });
    }

    public void addTerminal(AddTerminalRequest request, final OnTrackListener listener) {
        if (!accepted(request, request.getSid() > 0 && request.getTerminal() != null, listener)) {
            return;
        }
        String key = request.getSid() + "/" + request.getTerminal();
        // 20009: the terminal already exists.
        final AddTerminalResponse response = terminals.containsKey(key) ? new AddTerminalResponse(20009, 0)
                : new AddTerminalResponse(10000, newId());
        if (response.isSuccess()) {
            terminals.put(key, response.getTid());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateTerminalCallback(response);
            }
        });
    }

    public void addTrack(AddTrackRequest request, final OnTrackListener listener) {
        if (!accepted(request, request.getSid() > 0 && terminals.containsValue(request.getTid()), listener)) {
            return;
        }
        final long trid = newId();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAddTrackCallback(new AddTrackResponse(trid));
            }
        });
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        if (!accepted(request, request.getSid() > 0 && request.getTid() > 0 && request.getStartTime() <= request.getEndTime(), listener)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceCallback(new DistanceResponse(0));
            }
        });
    }

    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        sent.add(param);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTrackCallback(0, "启动服务成功");
            }
        });
    }

    public void stopTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        sent.add(param);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTrackCallback(0, "停止服务成功");
            }
        });
    }

    private static synchronized long newId() {
        return ++lastId;
    }

    /** Records the request; one with bad parameters gets onParamErrorCallback instead of an answer. */
    private boolean accepted(Object request, boolean valid, final OnTrackListener listener) {
        sent.add(request);
        if (!valid) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onParamErrorCallback(new ParamErrorResponse("参数错误"));
                }
            });
        }
        return valid;
    }
}
