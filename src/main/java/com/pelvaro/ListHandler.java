package com.pelvaro;

import com.b.a.c.c.c;
import com.b.a.c.c.e;
import com.b.a.c.c.h;
import com.ixvoro.besttv.ChannelList;

public class ListHandler implements h {
    public void a(c request, e response) {

        response.a(ChannelList.buildCacheJson());
    }
}
