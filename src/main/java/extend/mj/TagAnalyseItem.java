/*
 * Result holder for a hand analysis: two pair-card fields, OpCard melds and a flag.
 */
package extend.mj;

import java.util.ArrayList;
import java.util.List;

public class TagAnalyseItem {
    public int cbCardEye = 0;//将牌数据
    public int cbCardEye2 = 0;//将牌数据
    public List<OpCard> cbOpCard = new ArrayList<OpCard>();
    public boolean isPengPengHu = false;

}
