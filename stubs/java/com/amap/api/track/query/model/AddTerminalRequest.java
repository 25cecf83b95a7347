// Stands in for the AMap track SDK's request to create a terminal: its name and the service id.
package com.amap.api.track.query.model;

public class AddTerminalRequest {
    private final String terminal;
    private final long sid;

    public AddTerminalRequest(String terminal, long sid) {
        this.terminal = terminal;
        this.sid = sid;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getSid() {
        return sid;
    }
}
