package com.renmera.net.api;

import com.renmera.net.reader.AppTenantReader;
import com.renmera.net.reader.a_2;
import com.renmera.net.reader.b_2;
import com.renmera.net.reader.c;
import com.renmera.net.reader.d;
import com.renmera.net.reader.e;
import com.renmera.net.reader.f;
import com.renmera.net.reader.g;
import com.renmera.net.reader.h;
import com.renmera.net.reader.i;
import com.renmera.net.reader.j;
import com.renmera.net.reader.l;
import com.renmera.net.reader.p;
import com.renmera.net.reader.q;
import com.renmera.net.reader.r;
import com.renmera.net.reader.s;
import com.renmera.net.reader.t;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ordered lists of reader singletons attached to outgoing requests. Each call returns a
 * new list, but the reader instances in it are shared.
 */
public class ProtocolParamsHelper {
    /**
     * The order here is the order the readers are applied in. AppTenantReader stays last.
     */
    public static List<r> buildApiProtocolParams() {
        List<r> protocols = new ArrayList<>();
        protocols.add(com.renmera.net.reader.i.getInstance());
        protocols.add(h.getInstance());
        protocols.add(j.getInstance());
        protocols.add(d.getInstance());
        protocols.add(a_2.getInstance());
        protocols.add(c.getInstance());
        protocols.add(l.getInstance());
        protocols.add(e.getInstance());
        protocols.add(t.getInstance());
        protocols.add(p.getInstance());
        protocols.add(q.getInstance());
        protocols.add(s.getInstance());
        protocols.add(g.getInstance());
        protocols.add(f.getInstance());
        protocols.add(AppTenantReader.getInstance());
        return protocols;
    }

    /**
     * A smaller set for H5 pages. It uses b_2 where the API list uses a_2. It leaves out i, c, t,
     * s, g, f and AppTenantReader.
     */
    public static List<r> buildH5ProtocolParams() {
        List<r> protocols = new ArrayList<>();
        protocols.add(h.getInstance());
        protocols.add(j.getInstance());
        protocols.add(d.getInstance());
        protocols.add(b_2.getInstance());
        protocols.add(l.getInstance());
        protocols.add(e.getInstance());
        protocols.add(p.getInstance());
        protocols.add(q.getInstance());
        return protocols;
    }
}
