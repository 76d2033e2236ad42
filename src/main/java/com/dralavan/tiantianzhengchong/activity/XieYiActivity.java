package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * 服务协议：int 型 extra "count" 选择协议（1 寄养家庭、2 家庭寄养服务、3 代遛服务、
 * 4 宠物代遛师服务、5 洗护美容服务人员、6 洗护美容服务）。
 */
public class XieYiActivity extends AppCompatActivity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_right_imageView)
    ImageView commonRightImageView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;

    /** 标题栏文字，下标为 count - 1 */
    private static final String[] NAMES = {"家庭寄养协议", "家庭寄养服务协议", "宠物代遛师服务协议",
            "宠物代遛师服务协议", "洗护美容服务协议", "洗护美容服务协议"};

    /** 发布服务的一方（count 1、3、5）要遵守的条款 */
    private static final String PROVIDER = "欢迎您注册成为“天天争宠”%1$s。请务必阅读本协议，勾选接受即代表您同意遵守以下条款：\n\n"
            + "1、申请人须年满18岁，能够独立照顾宠物，并保证宠物在%2$s期间的安全和健康。\n\n"
            + "2、申请人发布的信息须真实、合法，仅用于发布宠物%2$s服务，不得用于其他商业目的。\n\n"
            + "3、申请人应与宠物主人约定服务内容，作为处理投诉和争议的依据。\n\n"
            + "4、违反本协议的，天天争宠有权取消申请人的服务资格。\n\n"
            + "5、本协议的解释与适用，依照中华人民共和国法律处理。";

    /** 预约服务的宠物主人（count 2、4、6）与服务方之间的条款 */
    private static final String OWNER = "亲爱的“天天争宠”用户，您通过平台预约并支付%1$s费用后，即视为同意本协议。"
            + "宠物主人为甲方，%2$s为乙方：\n\n"
            + "1、甲方应如实提供宠物的年龄、性格、习惯和病史，宠物须免疫齐全、不在生病或发情期间。\n\n"
            + "2、乙方应按甲方的要求照顾宠物，及时通过站内消息告知宠物情况，发现异常须第一时间联系甲方。\n\n"
            + "3、因乙方照顾不当造成宠物受伤、丢失的，由乙方承担责任；因不可抗力或宠物自身原因造成的，乙方不承担责任。\n\n"
            + "4、服务结束后甲方在平台评价，三个工作日内无异议，平台将费用支付给乙方。\n\n"
            + "5、双方发生争议时，可由天天争宠客服中心调解。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        ButterKnife.bind(this);

        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int count = getIntent().getIntExtra("count", 0);
        if (count < 1 || count > 6) {
            return;
        }
        commonCenterTextView.setText(NAMES[count - 1]);
        title.setText("“天天争宠”" + NAMES[count - 1]);
        switch (count) {
            case 1:
                content.setText(String.format(PROVIDER, "寄养家庭", "寄养"));
                break;
            case 2:
                content.setText(String.format(OWNER, "寄养", "寄养家庭"));
                break;
            case 3:
                content.setText(String.format(PROVIDER, "代遛师", "代遛"));
                break;
            case 4:
                content.setText(String.format(OWNER, "代遛", "代遛师"));
                break;
            case 5:
                content.setText(String.format(PROVIDER, "洗护美容服务人员", "洗护美容"));
                break;
            case 6:
                content.setText(String.format(OWNER, "洗护美容", "洗护美容人员"));
                break;
        }
    }
}
