/*
 * A job with the given id and the description "Handling bind stats"; its Ӣ method calls
 * owner.handleBindStats().
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

class BindStatsJob extends XMPushService.u1846 {

    final BindStatsOwner owner;

    BindStatsJob(BindStatsOwner owner, int jobId) {
        super(jobId);
        this.owner = owner;
    }

    @Override
    public String ㅭ() {
        return "Handling bind stats";
    }

    @Override
    public void Ӣ() {
        owner.handleBindStats();
    }
}
