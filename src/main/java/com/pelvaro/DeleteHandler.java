package com.pelvaro;

import com.b.a.c.c.c;
import com.b.a.c.c.e;
import com.b.a.c.c.h;
import com.ixvoro.besttv.ChannelList;

public class DeleteHandler implements h {
    public void a(c request, e response) {

        ChannelList.deleteCacheFile(Integer.parseInt(request.d().d("id")));
        response.a(ChannelList.buildCacheJson());
    }
}
