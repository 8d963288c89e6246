package com.baidu.doctor.utils.schema;

import com.baidu.doctor.message.MsgModel;
import com.baidu.doctor.message.MsgParser;

public class MessageSchemaHandler extends SchemaHandler<MsgModel> {
    @Override
    public void dispatch(MsgModel data) {
        //调用展示消息的方法
        showMessage(data);
    }

    public void showMessage(MsgModel data) {
        // 具体显示消息，需要具体处理
    }

    @Override
    public MsgModel parse(String msgContent) {
        //解析操作放在了MsgParser
        return parseMessage(msgContent);
    }

    public MsgModel parseMessage(String msgContent) {
        return new MsgParser().parse(msgContent);
    }

    @Override
    public String getSchema() {
        // SchemaRouter matches this prefix against the raw, undecoded string.
        return "bddoctor://";
    }
}
