/*
 * FirstView calls onItemClick once per tapped option, passing its own code.
 */
package information.car.com.carinformation.drop;

import android.view.View;

/**
 * 下拉筛选选中回调：postion 为面板序号（1、2、3），string 为选中的文字
 */
public interface MyItemClickListener {
    void onItemClick(View view, int postion, String string);
}
