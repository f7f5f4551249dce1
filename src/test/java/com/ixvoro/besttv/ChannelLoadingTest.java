package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChannelLoadingTest extends AppTestBase {
    private static List<String> describe() {
        List<String> groups = new ArrayList<>();
        for (ChannelGroup group : PlayerActivity.channelList) {
            StringBuilder text = new StringBuilder(group.name + "/" + group.password + ":");
            for (Object o : group.channels) {
                Channel channel = (Channel) o;
                text.append(" ").append(channel.num).append(channel.name).append(channel.sources);
            }
            groups.add(text.toString());
        }
        return groups;
    }

    @Test
    public void listDbGivesGroupsLockedGroupsAndSourcesAfterFavourites() {
        listDb("央视,#genre#\nCCTV1,http://a/1#http://b/1\nCCTV2,http://a/2\n加密_1234,#genre#\n成人,http://c/1\n");
        IoUtils.writeFile(app(), "favor.db", "[{\"type\":1,\"pos\":1}]");
        startPlayer(0, 0);
        assertEquals(List.of(
                "我的收藏/: 2CCTV2[http://a/2]",
                "央视/: 1CCTV1[http://a/1, http://b/1] 2CCTV2[http://a/2]",
                "加密/1234: 3成人[http://c/1]"), describe());
    }

    @Test
    public void cacheFilesFollowTheirOrderNumberAndMergeSameNames() throws Exception {
        listDb("央视,#genre#\nCCTV1,http://a/1\n");
        cacheFile("2#体育.txt", "CCTV5,http://s/5\nCCTV5,http://t/5#http://u/5\n");
        cacheFile("1#新闻_99.txt", "新闻台,http://n/1\n");
        startPlayer(0, 0);
        assertEquals(List.of(
                "我的收藏/:",
                "央视/: 1CCTV1[http://a/1]",
                "新闻/99: 2新闻台[http://n/1]",
                "体育/: 3CCTV5[http://s/5, http://t/5, http://u/5]"), describe());
    }
}
