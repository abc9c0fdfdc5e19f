package com.galmera.meijing.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CharsetDecoder implements ProtocolDecoder{
    private String last = "";
    private List<byte[]> list = new ArrayList<>();
    @Override
    public synchronized void decode(IoSession ioSession, IoBuffer ioBuffer, ProtocolDecoderOutput protocolDecoderOutput
    ) throws Exception {
        InputStream inputstream = ioBuffer.asInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesread = 0;
       while (-1!=(bytesread=inputstream.read(buffer))){
           result.write(buffer,0,bytesread);
       }
        String thisRes = result.toString("UTF-8");
        Log.e("ASD",thisRes);
        protocolDecoderOutput.write(thisRes);

    }

    @Override
    public void dispose(IoSession ioSession) throws Exception {

    }

    @Override
    public void finishDecode(IoSession ioSession, ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
        Log.e("asd","finish");
    }
}
