/*
 * Maps a bid response JSON onto fields through fastjson names. It holds seat bids, each with bids
 * carrying a price and win and loss notice URLs, plus a no-bid reason and a token.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 竞价竞赛返回
 */
public class BidResponse {
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;
    @JSONField(name = "nbr")
    public String noBidReason;// 拒绝原因

    @JSONField(name = "token")
    public String token;


    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids; // 竞争对象

        public static class Bid {
            @JSONField(name = "lurl")
            public String lossNoticeUrl;
            @JSONField(name = "nurl")
            public String winNoticeUrl;
            /**
             * The price stays a string as received; no numeric conversion happens here.
             */
            @JSONField(name = "price")
            public String price;
        }
    }
}
