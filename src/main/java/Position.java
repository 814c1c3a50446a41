/**
 * Holds twenty zeroed x and z values, plus four other ints left at zero by default.
 */
public class Position
{

 int x[];
 int z[];
 int b;
 int f;
 int m;
 int mode;
    public Position()
    {
     x=new int[20];
     z=new int[20];
        for(int i=0;i<20;i++)
        {
         x[i]=0;
         z[i]=0;
        }

    }
}
